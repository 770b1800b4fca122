/*
 * Reacts to store labels for one of three screens sharing the select-product store, picked by
 * classId: 0 casts the view to SelectProductViewImpl, 1 to ApplyPromocodeViewImpl, any other value
 * to SelectPaymentMethodViewImpl. Each branch matches the label against that screen's label types,
 * sends analytics through the view's members, then navigates, changes widgets or shows a dialog. A
 * label that no branch matches is ignored without error. The second argument is never read, and
 * the result is always Unit.
 */
package ru.telvolin.feature_purchases.features.select_product

import android.view.View
import atv.version.mts.R
import com.arkivanov.mvikotlin.core.view.BaseMviView
import ru.telvolin.feature_purchases.analytics.PurchaseAnalyticsImpl
import ru.telvolin.feature_purchases.analytics.sendPurchaseScreenClose
import ru.telvolin.feature_purchases.analytics.sendScreenClose
import ru.telvolin.feature_purchases.analytics.events.PromocodeFailureEventBuilder
import ru.telvolin.feature_purchases.analytics.events.PromocodeSuccessEventBuilder
import ru.telvolin.feature_purchases.features.promocode.ApplyPromocodeViewImpl
import ru.telvolin.feature_purchases.features.select_payment_method.SelectPaymentMethodViewImpl
import ru.telvolin.feature_purchases.features.select_product.SelectProductStore.Label.PromocodeLabel
import ru.telvolin.feature_purchases.features.select_product.SelectProductStore.Label.SelectPaymentMethodLabel.OnPaymentMethodSelected
import ru.telvolin.feature_purchases.features.select_product.SelectProductStore.Label.SelectProductLabel
import ru.telvolin.feature_purchases.ui.purchase_product.PurchaseProductFragment
import ru.telvolin.mtstv.common.compose.pincode.PinCodeExperimentWrapper
import ru.telvolin.mtstv.common.utils.showSnackbar
import ru.telvolin.mtstv.core.view_utils.show
import ru.telvolin.mtstv.get
import ru.telvolin.mtstv.huawei.api.domain.model.PaymentMethod
import ru.terrakok.cicerone.Router

/**
 * Обработка лейбла [SelectProductStore.Label], пришедшего в подписке на стор.
 * Код общий для каждой связки стор-вью.
 */
internal class ViewCreatedLabelHandler(
    private val view: BaseMviView<*, *>,
    private val classId: Int
) : (Any, Any) -> Any {
    /**
     * The cast happens before the label is checked, so a classId that doesn't match the runtime
     * type of view throws ClassCastException on the first label of any kind.
     */
    override fun invoke(label: Any, continuation: Any): Any {
        when (classId) {
            0 -> {
                (view as SelectProductViewImpl).apply {
                    when (label) {
                        is SelectProductLabel.NavigateToPurchase -> {
                            // Analytics goes out before navigation; the product and its hasTrials
                            // flag come from the label's params, while the interaction point and
                            // subscribe action are fixed strings.
                            sendPurchaseScreenClose(
                                analytics = analytics,
                                analyticsData = analyticsData,
                                product = label.params.product,
                                addingComponent = getScreenName(),
                                fromScreen = analyticsData.fromAnalytics.fromScreen,
                                interactionPoint = "кнопка внизу",
                                actionSubscribe = "Купить и смотреть",
                                hasTrialPeriod = label.params.product.hasTrials
                            )
                            // Opens the purchase screen in front, passing the label's params,
                            // payment method and both loyalty flags through; when the call yields
                            // null, the router exits instead, so this screen is left either way.
                            router.addFragmentInFront(
                                PurchaseProductFragment.getScreen(
                                    navigationCommand = navigationCommand,
                                    analyticsData = analyticsData,
                                    params = label.params,
                                    paymentMethod = label.paymentMethod,
                                    isLoyaltyAvailable = label.isLoyaltyAvailable,
                                    isLoyaltyActive = label.isLoyaltyActive,
                                )
                            ) ?: router.exit()
                        }
                        is SelectProductLabel.OnExit -> {
                            // Close analytics carries the action from the label and is sent before
                            // the router leaves the screen.
                            sendScreenClose(
                                analytics = analytics,
                                analyticsData = analyticsData,
                                addingComponent = getScreenName(),
                                fromScreen = analyticsData.fromAnalytics.fromScreen,
                                actionClose = label.analyticsAction
                            )

                            router.exit()

                            // The navigation command runs only after exit and only when the view's
                            // flag is set; a null command is skipped by the safe call.
                            if (useNavigationCommandOnBackPressed) {
                                navigationCommand?.execute()
                            }
                        }
                        is SelectProductLabel.OnProductGroupBackNavigation -> {
                            // Only reports analytics, under the fixed component name
                            // "subscription_long"; this branch performs no navigation.
                            sendScreenClose(
                                analytics = analytics,
                                analyticsData = analyticsData,
                                addingComponent = "subscription_long",
                                fromScreen = analyticsData.fromAnalytics.fromScreen,
                                actionClose = label.analyticsAction
                            )
                        }
                        SelectProductLabel.SendScreenAnalytics -> {
                            // The screen name is copied into analyticsData first so it is already
                            // stored when sendScreenAnalytics runs; swapping the two lines would
                            // leave the previous name in place during that call.
                            analyticsData = analyticsData.copy(screenName = getScreenName())
                            sendScreenAnalytics()
                        }
                        SelectProductLabel.HidePinDialog -> {
                            // Setting GONE hides the options container and also frees its layout
                            // space.
                            binding.containerOptions.visibility = View.GONE
                        }
                        is SelectProductLabel.OnError -> {
                            val rootView = binding.rootView
                            // Nothing from the OnError label is used; every error shows the same
                            // generic text from resources.
                            rootView.showSnackbar(rootView.context.getString(R.string.feature_purchase_unknown_http_error))
                        }
                        SelectProductLabel.ShowPinDialog -> {
                            binding.rootView.context.let {
                                // onParentControlPinValid is called only when the callback
                                // receives false for askPinCode; a true value does nothing here.
                                PinCodeExperimentWrapper(
                                    fragmentManager = fragmentManager,
                                    context = it,
                                    onPinCodeIsChecked = { askPinCode: Boolean ->
                                        if (!askPinCode) {
                                            onParentControlPinValid()
                                        }
                                    },
                                ).showPinCode()
                            }
                        }
                    }
                }
            }
            1 -> {
                (view as ApplyPromocodeViewImpl).apply {
                    when (label) {
                        is PromocodeLabel.IncorrectPromocode -> {
                            // The error text is read from the widget before it is made visible, so
                            // the analytics event records whatever text the view holds at that
                            // moment, together with the promocode from the label.
                            val errorText = binding.tvErrorMsg.text.toString()
                            (analytics as PurchaseAnalyticsImpl).maybeSendEvent(
                                event = "promocode_error",
                                eventBuilder = PromocodeFailureEventBuilder(
                                    analyticsData = analyticsData,
                                    label.promocode,
                                    errorText
                                )
                            )
                            // After the event, the error is shown and the input field gets focus
                            // and the keyboard, so typing resumes in the promocode field.
                            binding.tvErrorMsg.show()
                            binding.inputPromocode.run {
                                requestFocus()
                                keyboardController.showKeyboard(this)
                            }
                        }
                        is PromocodeLabel.PromocodeApplied -> {
                            (analytics as PurchaseAnalyticsImpl).maybeSendEvent(
                                event = "promocode_success",
                                eventBuilder = PromocodeSuccessEventBuilder(
                                    analyticsData = analyticsData,
                                    promocode = label.promocode
                                )
                            )
                            // On success the promocode event and a screen-close event with fixed
                            // component, action and paymentMethod values are both sent before the
                            // router obtained through get exits.
                            sendScreenClose(
                                analytics = analytics,
                                analyticsData = analyticsData,
                                addingComponent = "promocode",
                                fromScreen = analyticsData.fromAnalytics.fromScreen,
                                actionClose = "выбор варианта",
                                paymentMethod = "continue",
                            )
                            get<Router>(Router::class.java).exit()
                        }
                    }
                }
            }
            else -> {
                (view as SelectPaymentMethodViewImpl).apply {
                    when (label) {
                        is OnPaymentMethodSelected -> {
                            // Maps the chosen method to an analytics value: Account and VpsAccount
                            // share one value, NewCard and Card each get their own, and any other
                            // type gives null, which is still passed on as paymentMethod; for
                            // example a PaymentMethod.Card yields "bank_card".
                            val method = when (label.paymentMethod) {
                                is PaymentMethod.Account, is PaymentMethod.VpsAccount ->
                                    "bancking_account_MTS"
                                is PaymentMethod.NewCard -> "add_new_card_qr"
                                is PaymentMethod.Card -> "bank_card"
                                else -> null
                            }
                            sendScreenClose(
                                analytics = analytics,
                                analyticsData = analyticsData,
                                addingComponent = "payment_method",
                                fromScreen = analyticsData.fromAnalytics.fromScreen,
                                actionClose = "выбор варианта",
                                paymentMethod = method,
                            )
                            // The screen closes only after the close event has been sent.
                            get<Router>(Router::class.java).exit()
                        }
                    }
                }
            }
        }
        return Unit
    }
}
