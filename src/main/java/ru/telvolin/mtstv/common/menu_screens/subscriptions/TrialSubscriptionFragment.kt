/*
 * Shows a trial subscription offer and lets the user choose one of its products. The TrialPeriod
 * is read from the arguments in onCreate. onViewCreated then builds the description from the
 * cheapest product and the trial end date, and lists every product as a variant. Clicking a
 * variant exits this screen and passes the matching product to the shared VodPurchaseViewModel,
 * whose route events are observed here. Relogin events from the shared ReloginViewModel lead to
 * authorization.
 */
package ru.telvolin.mtstv.common.menu_screens.subscriptions

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import ru.telvolin.mtstv.common.utils.toRubles
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.valvonex.adv.R
import ru.telvolin.feature_navigation.BaseFragment
import ru.telvolin.mtstv.common.AuthorizationChooseViewModel
import ru.telvolin.mtstv.common.databinding.FragmentSubcriptionTrialBinding
import ru.telvolin.mtstv.common.menu_screens.subscriptions.buttons.ButtonRowItem
import ru.telvolin.mtstv.common.purchase.ProductAction
import ru.telvolin.mtstv.common.purchase.PurchaseAction
import ru.telvolin.mtstv.common.purchase.PurchaseAdapter
import ru.telvolin.mtstv.common.purchase.PurchaseCallback
import ru.telvolin.mtstv.common.purchase.vod.VodPurchaseViewModel
import ru.telvolin.mtstv.common.relogin.ReloginViewModel
import ru.telvolin.mtstv.common.utils.UiUtils
import ru.telvolin.mtstv.common.utils.getActivityScreenName
import ru.telvolin.mtstv.common.utils.routeObserver
import ru.telvolin.mtstv.huawei.api.utils.Utils
import ru.telvolin.mtstv.viewBinding
import ru.telvolin.mtstv.viewbinding_delegate.KionViewBindingWrapperProperty

class TrialSubscriptionFragment : BaseFragment(atv.version.mts.R.layout.fragment_subcription_trial) {

    private val binding : FragmentSubcriptionTrialBinding by KionViewBindingWrapperProperty(
        viewBinding(FragmentSubcriptionTrialBinding::bind)
    )

    /**
     * Arguments key under which onCreate expects the TrialPeriod parcelable.
     */
    internal val trialArg = "trial"
    private var subscription : ButtonRowItem.TrialPeriod? = null

    private val vm: VodPurchaseViewModel by sharedViewModel()
    private val reloginViewModel: ReloginViewModel by sharedViewModel()
    private val authChooseViewModel: AuthorizationChooseViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the arguments or the key are missing, or if the stored parcelable is not a
        // TrialPeriod.
        subscription = requireArguments().getParcelable<Parcelable>(trialArg)!! as ButtonRowItem.TrialPeriod
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        subscription?.apply {
            // Throws NoSuchElementException when products is empty; on equal prices the first such
            // product wins.
            val cheaperProduct = products.minBy { it.price }
            // Trial end is today plus trialDays, so trialDays 7 on 1 March gives 8 March.
            val date = Calendar.getInstance().apply {
                add(Calendar.DAY_OF_YEAR, trialDays)
            }.time
            val end = SimpleDateFormat("d MMMM", Locale.getDefault()).format(date.time)
            
            // trialDays both selects the plural form and fills its placeholder.
            val days = resources.getQuantityString(R.plurals.days, trialDays, trialDays)
            
            // An empty string replaces a null result so the template still gets all four
            // arguments.
            val chargeModeString = UiUtils.getPromoChargeString(
                resources,
                cheaperProduct.chargeMode,
                cheaperProduct.periodLength
            ) ?: ""

            // Fills trial_info with day count, end date, cheapest price and charge mode, then
            // appends the cancel-period text after a space.
            binding.descriptionText.text = "${getString(
                atv.version.mts.R.string.trial_info,
                days,
                end,
                cheaperProduct.price.toRubles(),
                chargeModeString
            )} ${getString(atv.version.mts.R.string.subscription_cancel_period)}"

            binding.variants.adapter = purchaseAdapter
            
            val purchaseActions = products.map { product ->
                val chargeMode = UiUtils.getChargeModeString(resources, product)
                // The label is the rounded price, a space and the lowercased charge mode; the id
                // is what onItemClicked matches against.
                ProductAction(product.id, Utils.roundPrice(product.price) +" "+ chargeMode.lowercase(Locale.getDefault()), "")
            }
            
            purchaseAdapter.isVariantsItems = true
            purchaseAdapter.submitList(purchaseActions)
        }

        with(vm) {
            // Observing with viewLifecycleOwner removes the observer when the view is destroyed.
            routeToVodPurchaseScreen.observe(viewLifecycleOwner, routeObserver)
        }

        // Each relogin event opens authorization, passing the activity's screen name.
        reloginViewModel.navigateAuthLiveEvent.observe(viewLifecycleOwner) {
            authChooseViewModel.navigateToAuth(getActivityScreenName())
        }
    }

    override fun onDestroyView() {
        // Runs before super while the binding is still usable.
        binding.variants.adapter = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Once cleared, onItemClicked finds no product and does nothing.
        subscription = null
    }

    // Picking a variant closes this screen and hands the product over to the purchase flow
    private fun onItemClicked(action: PurchaseAction) {
        // Actions of other types carry no product id and are ignored.
        if (action is ProductAction) {
            subscription?.products?.find { product ->
                product.id == action.productId
            }?.let { product ->
                router.exit()
                // Runs only after a product with the clicked id is found; with no match the screen
                // stays open.
                vm.selectProductToPurchase(product)
            }
        }
    }

    /**
     * The adapter is built with the fragment, so it outlives each view and keeps its click
     * handler; it is detached from the list in onDestroyView.
     */
    private val purchaseAdapter = PurchaseAdapter(
        ::onItemClicked,
        PurchaseCallback()
    )
}
