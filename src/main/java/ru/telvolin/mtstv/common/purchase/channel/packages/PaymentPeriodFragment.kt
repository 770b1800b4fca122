/*
 * Shows a channel package's payment periods as a list of clickable actions on a leanback
 * guided-step screen, with the package details in the guidance area. Two shared view models split
 * the work: the channel one supplies the periods and the details, and the VOD one takes the chosen
 * product and reports the purchase state. A click finds its period by id and passes it on for
 * purchase, and a Purchased state closes the screen through the router.
 */
package ru.telvolin.mtstv.common.purchase.channel.packages

import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import atv.version.mts.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import ru.telvolin.mtstv.utils.Utils
import ru.telvolin.mtstv.UtilKt
import ru.telvolin.mtstv.common.purchase.channel.ChannelPurchaseViewModel
import ru.telvolin.mtstv.common.purchase.vod.VodPurchaseViewModel
import ru.telvolin.mtstv.common.utils.UiUtils
import ru.telvolin.mtstv.common.utils.routeObserver
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.PurchaseState
import ru.terrakok.cicerone.Router
import ru.telvolin.mtstv.common.utils.toRubles

class PaymentPeriodFragment : TitledStepFragment() {

    private val vm: ChannelPurchaseViewModel by sharedViewModel()

    private val commonPurchaseVm: VodPurchaseViewModel by sharedViewModel()

    /**
     * Assigned in onCreateGuidanceStylist, which must run before the details observer in
     * onViewCreated first fires.
     */
    private lateinit var guidanceStylist: PackageDetailsGuidanceStylist

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setTitle(getString(R.string.subscription_options))

        Utils.nonNull(vm.livePaymentPeriods).observe(this) {
            // Each emission rebuilds the whole action list, one action per payment period. A
            // non-empty undiscounted price is appended struck through.
            actions = it.map { period ->
                GuidedAction.Builder(context)
                    .title(UiUtils.getChargeModeString(resources, period).capitalize())
                    .description(
                        getString(
                            R.string.price_parameterized,
                            period.price.toRubles()
                        ).let { price ->
                            if (period.priceNoDiscount.isNullOrEmpty()) price else Html.fromHtml("$price / <s>${period.priceNoDiscount}</s>", Html.FROM_HTML_MODE_LEGACY)
                        }
                    )
                    .editable(false)
                    .hasNext(true)
                    // the product id is kept in editTitle to find the product on click
                    .editTitle(period.id)
                    .build()
            }
        }

        Utils.nonNull(vm.livePackageDetails).observe(this) {
            // Each details emission is wrapped in a new guidance that replaces the shown one.
            guidanceStylist.setGuidance(PackageDetailsGuidanceStylist.PackageDetailsGuidance(it))
        }

        commonPurchaseVm.purchaseState.observe(this) {
            // Other purchase states are ignored here, so the screen stays open until the purchase
            // completes.
            if (it is PurchaseState.Purchased) {
                UtilKt.get(Router::class.java, null, null).exit()
            }
        }

        // Routing events are tied to the view lifecycle, so they stop when the view is destroyed.
        commonPurchaseVm.routeToVodPurchaseScreen.observe(
            viewLifecycleOwner,
            routeObserver
        )
    }

    override fun onCreateGuidanceStylist(): GuidanceStylist {
        return PackageDetailsGuidanceStylist().also { guidanceStylist = it }
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        // Reads back the id stored on the action when it was built.
        val productId = action.editTitle.toString()
        val paymentProduct = vm.livePaymentPeriods
            .value?.find { el -> el.id == productId }
        commonPurchaseVm.selectProductToPurchase(paymentProduct!!)
    }
}
