/*
 * Shows a guided-step list of payment methods for the product held in the shared purchase view
 * model and records the user's choice. onViewCreated builds one action per method and uses the
 * method's position in its source list as the action id. onGuidedActionClicked picks the same list
 * with the same promo-code test and reads the method back by that id. Choosing a new card hands
 * off to QR payment, while any other method is written into the product config and the step exits.
 * Show and close events are reported under one popup name, including on back press.
 */
package ru.telvolin.mtstv.common.purchase.vod

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.addCallback
import androidx.leanback.widget.GuidedAction
import atv.version.mts.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.java.KoinJavaComponent
import ru.telvolin.mtstv.common.purchase.channel.packages.TitledStepFragment
import ru.telvolin.mtstv.huawei.api.domain.model.PaymentMethod
import ru.terrakok.cicerone.Router
import ru.telvolin.mtstv.common.utils.dp
import ru.telvolin.mtstv.common.utils.showSnackbar
import ru.telvolin.mtstv.utils.nonNull

/**
 * The title and guided-action list come from the parent step fragment, and the click handler
 * expects liveProductToPurchase to already hold a value.
 */
class PaymentMethodSelectionFragment : TitledStepFragment() {

    /**
     * One name for the show event and both close events, so analytics can pair them.
     */
    val popupName = "payment_method"

    /**
     * Shared with the activity through Koin, so a method posted here is seen by other screens
     * using the same view model.
     */
    val paymentSelectionViewModel: VodPurchaseViewModel by sharedViewModel()

    override fun onGuidedActionClicked(action: GuidedAction) {
        with(paymentSelectionViewModel) {
            val config = liveProductToPurchase.value!!
            // The action id is used as an index into the list the actions were built from.
            val methods = if (config.productHasActivePromocode() && config.hasPromoCodeCompatiblePaymentMethods())
                // This condition must match the one in onViewCreated, or the action ids would
                // index a different list than the one shown.
                config.promoCodeCompatiblePaymentMethods else config.allPaymentMethods
            val method = methods[action.id.toInt()]
            // A new card is not stored in the config: the current product goes to QR payment, and
            // this step is not exited here.
            if (method is PaymentMethod.NewCard) {
                navigateToQrPayment(liveProductToPurchase.value!!, null, null)
            } else {
                // postValue delivers the new config later on the main thread, so observers see the
                // chosen method after this handler returns.
                liveProductToPurchase.postValue(config.copy(paymentMethod = method))
                router.exit()
            }
            // Analytics label of the chosen method; without one the QR payment label is sent
            sendPurchasePopupClose(
                popupName,
                "выбор варианта",
                methods.getOrNull(action.id.toInt())
                    ?.let {
                        // NotAvailable sends an empty label. The QR fallback applies only when
                        // the index is out of range.
                        when (it) {
                            is PaymentMethod.Account, is PaymentMethod.VpsAccount -> "bancking_account_MTS"
                            is PaymentMethod.Card -> "bank_card"
                            PaymentMethod.InApp -> "google_play"
                            is PaymentMethod.NewCard -> "qr_code_for_pay"
                            PaymentMethod.NotAvailable -> ""
                        }
                    } ?: "qr_code_for_pay",
                action.title.toString()
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setTitle(getString(R.string.purchase_payment_method))
        with(paymentSelectionViewModel) {
            liveProductToPurchase.nonNull().observe(viewLifecycleOwner) { config ->
                val actions = when {
                    config.productHasActivePromocode() && config.hasPromoCodeCompatiblePaymentMethods() ->
                        config.promoCodeCompatiblePaymentMethods.mapIndexedNotNull { index, method ->
                            val actionBuilder = when (method) {
                                is PaymentMethod.Account, is PaymentMethod.VpsAccount ->
                                    GuidedAction.Builder(context)
                                        .title(getString(R.string.payment_method_account))
                                is PaymentMethod.Card ->
                                    GuidedAction.Builder(context)
                                        .title(method.binding.title)
                                        .description(method.binding.subtitle)
                                is PaymentMethod.NewCard -> GuidedAction.Builder(context).title(getString(R.string.add_card_by_qr))
                                else -> null
                            }
                            // The original index is kept even when methods are skipped, so with
                            // [InApp, Card, NewCard] the actions get ids 1 and 2, and id 2 reads
                            // back NewCard.
                            actionBuilder?.id(index.toLong())?.build()
                        }.ifEmpty {
                            // Used when no promo-compatible method maps to an action, so the step
                            // always shows at least one entry.
                            listOf(
                                GuidedAction.Builder(context)
                                    .title(getString(R.string.payment_method_not_available))
                                    .id(0).build()
                            )
                        }
                    else ->
                        config.allPaymentMethods.mapIndexed { index, method ->
                            when (method) {
                                is PaymentMethod.InApp ->
                                    GuidedAction.Builder(context).title(getString(R.string.payment_method_inapp))
                                is PaymentMethod.Account, is PaymentMethod.VpsAccount ->
                                    GuidedAction.Builder(context).title(getString(R.string.payment_method_account))
                                is PaymentMethod.Card ->
                                    GuidedAction.Builder(context)
                                        .title(method.binding.title)
                                        .description(method.binding.subtitle)
                                is PaymentMethod.NewCard ->
                                    GuidedAction.Builder(context).title(getString(R.string.add_card_by_qr))
                                is PaymentMethod.NotAvailable ->
                                    GuidedAction.Builder(context).title(getString(R.string.payment_method_not_available))
                            }.id(index.toLong()).build()
                        }
                }
                // Replaces all actions on every emission, so a changed config rebuilds the list.
                setActions(actions)
            }
            errors.observe(viewLifecycleOwner) {
                // Uses the fragment's own view, because inside the with block a bare view would
                // not refer to it.
                this@PaymentMethodSelectionFragment.view?.showSnackbar(it?.message.toString())
            }
            // Reported each time the view is created.
            sendPurchasePopupShow(popupName)
            // Bound to the view lifecycle, so the callback is removed with the view and only
            // handles back presses while this step is shown.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
                sendPurchasePopupClose(popupName, "назад")
                // Takes the Router straight from Koin and leaves the step after the close event.
                KoinJavaComponent.get<Router>(Router::class.java).exit()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = super.onCreateView(
            inflater,
            container,
            savedInstanceState
        ) // Fixed width and no weight for the actions root
        view.findViewById<ViewGroup>(R.id.action_fragment_root)
            .let {
                // The params are assigned back so the changed width and weight take effect;
                // without a context only the weight changes.
                it.layoutParams = it.layoutParams.also { lp ->
                    context?.let { nonNullContext -> lp.width = 390.dp(nonNullContext).toInt() }
                    (lp as? LinearLayout.LayoutParams)?.weight = 0f
                }
            }
        return view
    }
}
