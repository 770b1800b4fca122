/*
 * Shows a popup explaining how buying a subscription interacts with subscriptions the user already
 * has, choosing header, button and description text from the variant held in relatedSubscriptions.
 * relatedSubscriptions must be assigned before onViewCreated runs, because the view is filled in
 * from it only once, there. RelatedSubsciptionsDescriptionFormatter builds the description from
 * the same model using plural resources. For the allowed variants the confirm button posts a route
 * event that this fragment observes and passes to routeObserver; the blocked variants only close
 * the popup. Relogin events from a shared view model either start the login subscription or close
 * the popup.
 */
package ru.telvolin.mtstv.common.menu_screens.subscriptions

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.TextView
import atv.version.mts.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.telvolin.mtstv.LiveEvent
import ru.telvolin.mtstv.common.databinding.FragmentPurchaseSubscriptionBinding
import ru.telvolin.mtstv.common.fragment.BasePurchasePopupFragment
import ru.telvolin.mtstv.common.relogin.ReloginViewModel
import ru.telvolin.mtstv.common.utils.ProductPriceFormatter
import ru.telvolin.mtstv.common.utils.routeObserver
import ru.telvolin.mtstv.huawei.api.data.entity.RelatedSubscriptions
import ru.telvolin.mtstv.huawei.api.data.entity.billing.Subscription
import ru.telvolin.mtstv.viewBinding
import ru.telvolin.mtstv.viewbinding_delegate.KionViewBindingWrapperProperty

class BlockSubscriptionFragment : BasePurchasePopupFragment(R.layout.fragment_purchase_subscription) {

    private val reloginViewModel by sharedViewModel<ReloginViewModel>()

    private val viewModel by viewModel<BlockSubscriptionViewModel>()

    private val binding by KionViewBindingWrapperProperty(viewBinding(FragmentPurchaseSubscriptionBinding::bind))


    /**
     * Set from outside before the view is created. Null matches no filled branch, so header and
     * button keep their layout text and the description is empty.
     */
    var relatedSubscriptions: RelatedSubscriptions? = null

    /**
     * Both blocked variants report "subscription_impossible"; every other case, including null,
     * reports "cross_subscription". The close handlers below pass this name along.
     */
    override val popupName: String
        get() =  when(relatedSubscriptions){
            is RelatedSubscriptions.Blocked -> "subscription_impossible"
            is RelatedSubscriptions.BlockedWithAlternatives -> "subscription_impossible"
            else -> "cross_subscription"
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The two blocked variants only get a close button. The two cancel variants get a continue
        // button that leads to the restrictions route. Allowed and null change nothing here.
        when (relatedSubscriptions) {
            is RelatedSubscriptions.Blocked -> {
                with(binding) {
                    headerName.text = getString(R.string.connection_is_not_possible)
                    btnConfirm.text = getString(R.string.close)
                    btnConfirm.setOnClickListener {
                        // The listener is only attached to btnConfirm, so the cast holds, and the
                        // button's current text is sent with the close event.
                        it as TextView
                        vm.sendPurchasePopupClose(
                            popupName, "кнопка внизу", "back", it.text.toString())
                        router.exit()
                    }
                }
            }
            is RelatedSubscriptions.AllowedAutoCancel, is RelatedSubscriptions.AllowedManuallyCancel -> {
                // Reads relatedSubscriptions again and captures it for the click handler.
                setAllowedViews()
            }
            is RelatedSubscriptions.BlockedWithAlternatives -> {
                with(binding) {
                    headerName.text = getString(R.string.connection_is_not_possible)
                    btnConfirm.text = getString(R.string.close)
                    btnConfirm.setOnClickListener {
                        it as TextView
                        vm.sendPurchasePopupClose(popupName, "кнопка внизу", "back", it.text.toString())
                        router.exit()
                    }
                }
            }
            is RelatedSubscriptions.Allowed, null -> {}
        }
        // Formatting runs for every variant; Allowed yields an empty string, and null also ends as
        // an empty description through the elvis.
        val formatter = RelatedSubsciptionsDescriptionFormatter(resources)
        binding.descriptionText.text = relatedSubscriptions?.let { formatter.format(it) } ?: ""
        // Gives the confirm button initial focus whichever variant was shown.
        binding.btnConfirm.requestFocus()

        // Handles the LiveEvent that setAllowedViews posts when continue is pressed.
        vm.routeToVodPurchaseScreen.observe(viewLifecycleOwner) { routeObserver(it) }
        // A login request from the shared relogin model makes this view model subscribe to login,
        // and its onLoginLiveEvent below then closes the popup.
        reloginViewModel.navigateAuthLiveEvent.observe(viewLifecycleOwner) {
            viewModel.subscribeOnLogin()
        }
        reloginViewModel.exitLiveEvent.observe(viewLifecycleOwner) {
            router.exit()
        }
        viewModel.onLoginLiveEvent.observe(viewLifecycleOwner) {
            router.exit()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the model once the fragment is destroyed; any click handler already set keeps its
        // own captured copy.
        relatedSubscriptions = null
    }

    private fun setAllowedViews() {
        // Captures a non-null value now, so the click handler still routes with it after the
        // property is later cleared.
        val subs = relatedSubscriptions ?: return
        with(binding) {
            headerName.text = getString(R.string.connection)
            btnConfirm.text = getString(R.string.continue_)
            btnConfirm.setOnClickListener {
                vm.routeToVodPurchaseScreen.value = LiveEvent(
                    RouterDirections.SubscriptionRestrictions(subs)
                )
            }
        }
    }

}

/**
 * Turns each RelatedSubscriptions variant into one description string. Every plural lookup uses
 * the size of the list it names as the quantity.
 */
private class RelatedSubsciptionsDescriptionFormatter(val res: Resources) {

    fun format(model: RelatedSubscriptions): String {
        return when (model) {
            is RelatedSubscriptions.Allowed -> ""
            is RelatedSubscriptions.Blocked -> {
                // The quantity is the number of blocking products. Arguments are the priced
                // blocking products, the product name, its price with period, and the plain
                // blocking names, in that order.
                res.getQuantityString(
                    R.plurals.exclusion_blocking,
                    model.blockingProducts.size,
                    ProductPriceFormatter.productsForPrice(res, model.blockingProducts).joinToString(),
                    model.productToPurchase.name,
                    ProductPriceFormatter.getPriceWithPeriod(res, model.productToPurchase),
                    model.blockingProducts.joinToString(transform = { it.name })
                )
            }
            is RelatedSubscriptions.AllowedAutoCancel -> {
                res.getQuantityString(
                    R.plurals.exclusion_will_be_cancelled,
                    model.productsToCancel.size,
                    model.productToPurchase.name,
                    ProductPriceFormatter.getPriceWithPeriod(res, model.productToPurchase),
                    ProductPriceFormatter.productsForPrice(res, model.productsToCancel).joinToString()
                )
            }
            is RelatedSubscriptions.AllowedManuallyCancel -> {
                val manualCancelNames = ProductPriceFormatter.productsForPrice(res, model.productsToManuallyCancel).joinToString()
                val cancelNames = ProductPriceFormatter.productsForPrice(res, model.productsToAutoCancel).joinToString()
                // Requires at least one subscription to manually cancel that is paid through
                // Google or Apple in-app billing; otherwise first throws NoSuchElementException.
                // Only the first match decides the payment system shown.
                model.subscriptionsToManuallyCancel.first {
                    it.paymentSystem == Subscription.PaymentSystem.IN_APP_GOOGLE || it.paymentSystem == Subscription.PaymentSystem.IN_APP_APPLE
                }.let {
                    val paymentSystem = it.paymentSystem
                    val text = StringBuilder("${res.getString(R.string.you_try_to_buy_product,
                        model.productToPurchase.name,
                        ProductPriceFormatter.getPriceWithPeriod(res, model.productToPurchase)
                    )} ")
                    // After the filter above, only these two values can arrive; the else branch
                    // gives an empty name.
                    val paymentSystemName = when (paymentSystem) {
                        Subscription.PaymentSystem.IN_APP_GOOGLE -> res.getString(R.string.subscription_in_google_play)
                        Subscription.PaymentSystem.IN_APP_APPLE -> res.getString(R.string.subscription_in_itunes)
                        else -> ""
                    }
                    // Picks the sentence from which lists are empty. If nothing is auto-cancelled,
                    // only the manual notice is used. If nothing is manual, only the auto notice
                    // is used. With both present, the two parts are joined with no separator. If
                    // both lists are empty, the first branch runs with quantity 0.
                    text.append(when {
                        model.productsToAutoCancel.isEmpty() -> {
                            res.getQuantityString(
                                R.plurals.package_will_not_be_cancelled,
                                model.productsToManuallyCancel.size,
                                manualCancelNames, paymentSystemName
                            )
                        }
                        model.productsToManuallyCancel.isEmpty() -> {
                            res.getQuantityString(
                                R.plurals.package_will_be_cancelled,
                                model.productsToAutoCancel.size,
                                cancelNames
                            )
                        }
                        else -> {
                            val first = res.getQuantityString(
                                R.plurals.will_be_cancelled_part,
                                model.productsToAutoCancel.size,
                                cancelNames
                            )
                            val second = res.getQuantityString(
                                R.plurals.will_not_be_cancelled_part,
                                model.productsToManuallyCancel.size,
                                manualCancelNames, paymentSystemName
                            )
                            "$first$second"
                        }
                    })
                    text.toString()
                }
            }
            is RelatedSubscriptions.BlockedWithAlternatives -> {
                // Blocking products are priced and joined with the default separator, while
                // alternatives are joined by hand below.
                val blockingNames = ProductPriceFormatter.productsForPrice(res, model.blockingProducts).joinToString()
                val alternativeProducts = ProductPriceFormatter.productsForPrice(res, model.alternativeProducts)
                val delimeter = res.getString(R.string.alternative_delimiter_first)
                val default = res.getString(R.string.alternative_delimiter_default)
                // The first delimiter goes before the second item, the default one before every later item
                val alternativeNames = StringBuilder().apply {
                    // For [A, B, C] this gives A, then the first delimiter and B, then the default
                    // delimiter and C. A single alternative has no delimiter.
                    alternativeProducts.forEachIndexed { index, product ->
                        if (index == 1) append(delimeter)
                        if (index > 1) append(default)
                        append(product)
                    }
                }.toString()
                // The three sentences are joined with single spaces. The recommendation plural is
                // chosen by the count of alternatives, not by how many strings productsForPrice
                // returned.
                res.getString(
                    R.string.you_try_to_buy_product,
                    model.productToPurchase.name,
                    ProductPriceFormatter.getPriceWithPeriod(res, model.productToPurchase)
                ) + " " +
                        res.getQuantityString(
                            R.plurals.impossible_you_have_blocking_products,
                            model.blockingProducts.size,
                            blockingNames
                        ) + " " +
                        res.getQuantityString(
                            R.plurals.alternative_we_recommend,
                            model.alternativeProducts.size,
                            alternativeNames
                        )
            }
        }
    }
}
