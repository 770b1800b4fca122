/*
 * Shows the channel's subscription packages as a Leanback guided-step list, with one action per
 * package and a promo code action when the device allows it. Both view models are activity-shared:
 * ChannelPurchaseViewModel supplies packages, details, promo code and errors, and
 * VodPurchaseViewModel carries out the purchase. Focusing a package pushes its entry into
 * livePackageDetails, which the guidance stylist then renders. Clicking a package calls
 * selectPackage, and the resulting instant-payment event is forwarded to the shared purchase
 * model, whose route event drives navigation.
 */
package ru.telvolin.mtstv.common.purchase.channel.packages

import android.os.Bundle
import android.text.Html
import android.view.View

import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction

import atv.version.mts.R

import java.text.DecimalFormat

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import ru.telvolin.mtstv.utils.Utils

import androidx.activity.addCallback
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.NotAvailableSubscriptionScreen
import ru.telvolin.mtstv.common.PromoCodeScreen
import ru.telvolin.mtstv.common.media.tv.TvPlayerActivity
import ru.telvolin.mtstv.common.purchase.channel.ChannelPurchaseViewModel
import ru.telvolin.mtstv.common.purchase.vod.ProductType
import ru.telvolin.mtstv.common.purchase.vod.VodPurchaseViewModel
import ru.telvolin.mtstv.common.utils.routeObserver
import ru.telvolin.mtstv.huawei.api.data.entity.Promocode
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom
import ru.elsavo.common_api.dependency_invesrion.PlayActivityProvider
import ru.elsavo.common_api.dom.getting_device_type.BoxDeviceType
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType
import ru.terrakok.cicerone.Router

class ChannelPackagePurchaseFragment : TitledStepFragment() {

    /**
     * Assigned in onCreateGuidanceStylist and cleared in onDestroy. Every use goes through a safe
     * call, so detail updates after clearing do nothing.
     */
    private var guidanceStylist: PackageDetailsGuidanceStylist? = null

    /**
     * Exists only while the view exists: built in onViewCreated, cleared in onDestroyView. The
     * focus listener compares against it by reference to skip detail updates for it.
     */
    private var promoCodeAction: GuidedAction? = null

    private val playActivityProvider: PlayActivityProvider by inject()

    private val configParameterProvider: ConfigParameterProvider by inject()

    private val vm by sharedViewModel<ChannelPurchaseViewModel>()
    private val commonPurchaseVm by sharedViewModel<VodPurchaseViewModel>()
    private val deviceType: GetDeviceType by inject()
    private val router: Router by inject()

    override fun onDestroy() {
        guidanceStylist = null
        super.onDestroy()
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        // Id 1 is the one given to promoCodeAction. Package actions are built here without an
        // explicit id, so they fall to the else branch.
        if (action.id == 1L) {
            router.navigateTo(PromoCodeScreen())
        } else {
            // editTitle carries the package subjectId set when the action is built, not text shown
            // to the user.
            vm.selectPackage(action.editTitle.toString())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setTitle(getString(R.string.subscription_options))

        // Show the details of the focused package
        actionStylist?.focusListener = { guidedAction, haveFocus ->
            if (haveFocus && guidedAction != promoCodeAction) {
                // Finds the first package whose subjectId matches. If none matches, the shown
                // details stay unchanged.
                vm.livePackages.value
                    ?.firstOrNull { it.packageDetail.subjectId == guidedAction.editTitle?.toString() }
                    ?.let { vm.livePackageDetails.value = it }
            }
        }

        // Must be built before the observers below, which append it to the action list and write
        // its label2.
        promoCodeAction = GuidedAction.Builder(requireContext())
            .title(R.string.promocode)
            .editable(false)
            .hasNext(true)
            .id(1)
            .build()

        // Set before any instant-payment event is forwarded, so the shared purchase flow treats
        // the product as a channel purchase.
        commonPurchaseVm.productType = ProductType.CHANNEL

        Utils.nonNull(vm.livePackageDetails).observe(viewLifecycleOwner) {
            guidanceStylist?.setGuidance(PackageDetailsGuidanceStylist.PackageDetailsGuidance(it))
        }

        // Completes the package click: the product chosen by the channel model is handed on
        // together with that model's channel and programId.
        vm.liveInstantPaymentEvent.observe(viewLifecycleOwner) {
            commonPurchaseVm.selectProductToPurchase(
                product = it,
                channel = vm.channel,
                programId = vm.programId,
            )
        }

        Utils.nonNull(vm.livePackages).observe(viewLifecycleOwner) {
            if (it.isEmpty()) {
                // replaceScreen rather than navigateTo, so going back does not return to an empty
                // list.
                router.replaceScreen(NotAvailableSubscriptionScreen())
            } else {
                val actions = it.map {
                    GuidedAction.Builder(context)
                        .title(it.packageDetail.name)
                        .editTitle(it.packageDetail.subjectId)
                        .editable(false)
                        .hasNext(true)
                        .build().also { action ->
                            val priceProduct =
                                it.products?.firstOrNull() as? PricedProductDom
                            // A null price or product gives "0". Otherwise, for example, 149.456
                            // is formatted as "149.46".
                            val price = getString(
                                R.string.price_parameterized,
                                priceProduct?.price?.let { value ->
                                    DecimalFormat("#.##").format(value).replace(".00", "")
                                } ?: "0"
                            )
                            // Reaching this branch means trialDays was above 0, so priceProduct is
                            // non-null. With 7 trial days the text is the first-days-free phrase
                            // with the plural of 7, then the price-after phrase.
                            if ((priceProduct?.trialDays ?: 0) > 0 && commonPurchaseVm.subscriberPaymentConfig?.isTrialAllowed == true) {
                                action.description = "${getString(
                                    R.string.first_n_days_free,
                                    resources.getQuantityString(
                                        R.plurals.days,
                                        priceProduct!!.trialDays,
                                        priceProduct.trialDays
                                    )
                                )}. ${resources.getString(R.string.price_after, price)}"
                            } else if (priceProduct?.priceNoDiscount.isNullOrEmpty().not()) {
                                // Shows the current price followed by the undiscounted price
                                // struck through with the HTML <s> tag.
                                action.description =
                                    Html.fromHtml(
                                        "$price / <s>${priceProduct?.priceNoDiscount}</s>",
                                        Html.FROM_HTML_MODE_LEGACY
                                    )
                            } else {
                                action.description = price
                            }
                        }
                }
                val toActions = arrayListOf<GuidedAction>()
                toActions.addAll(actions)
                // IPTV and DVBC boxes each take their own config flag.
                val promocodeVisible = when (deviceType.getUnsafeDeviceType()) {
                    BoxDeviceType.IPTV -> configParameterProvider.isPromocodeIptvVisible()
                    BoxDeviceType.DVBC -> configParameterProvider.isPromocodeDvbcVisible()
                    // other device types always show the promo code
                    else -> true
                }
                if (promocodeVisible) {
                    promoCodeAction?.let { promoCodeAction -> toActions.add(promoCodeAction) }
                }
                setActions(toActions)
            }
        }

        // label2 gets text only for the ACTIVATED state; any other state clears it. The code is
        // copied to the purchase model so the purchase can use it.
        Utils.nonNull(vm.livePromocode).observe(viewLifecycleOwner) {
            promoCodeAction?.label2 = when (it?.state) {
                Promocode.State.ACTIVATED -> getString(R.string.promocode_activated)
                else -> ""
            }
            commonPurchaseVm.promocode = it?.code
        }
        vm.errors.observe(viewLifecycleOwner) { showError(it) }

        // Navigation requested by the shared purchase model is carried out by the shared
        // routeObserver.
        commonPurchaseVm.routeToVodPurchaseScreen.observe(viewLifecycleOwner, routeObserver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was created without arguments.
        val needBackToTvPlayer = requireArguments().getBoolean(NEED_BACK_TO_TV_PLAYER)

        (activity as? TvPlayerActivity)?.let { playerActivity ->
            playerActivity.onBackPressedDispatcher.addCallback(this) {
                if (needBackToTvPlayer) {
                    // Before finishing, starts the player again with the activity's original
                    // intent extras.
                    playActivityProvider.start(playerActivity, playerActivity.intent.extras)
                }
                playerActivity.finishAfterTransition()
            }
        }
    }

    override fun onCreateGuidanceStylist(): GuidanceStylist {
        // The created stylist is also stored so the package-details observer can update it.
        return PackageDetailsGuidanceStylist().also { guidanceStylist = it }
    }

    override fun onDestroyView() {
        // Cleared together with the view, because a new action is built the next time
        // onViewCreated runs.
        promoCodeAction = null
        super.onDestroyView()
    }

    companion object {
        const val NEED_BACK_TO_TV_PLAYER = "needBackToTvPlayer"
    }
}
