/*
 * Carries out the store's one-off labels on the confirm screen's view, using its router for
 * navigation, its analytics object for events and its layout bindings for direct changes. For a
 * payment outcome, it sends a success or error event, chosen by whether the product is a
 * subscription, and then replaces or leaves the screen. A confirmation-text failure turns the
 * screen into an error message. A decline sends close analytics and exits, and loading hides the
 * actions and disables the back button. Everything runs on the view's members, so the handler
 * keeps no state of its own.
 */
package ru.telvolin.feature_purchases.features.purchase_product

import androidx.core.view.isVisible
import atv.version.mts.R
import ru.telvolin.feature_purchases.analytics.PurchaseAnalyticsImpl
import ru.telvolin.feature_purchases.analytics.events.PurchaseErrorEventBuilder
import ru.telvolin.feature_purchases.analytics.events.PurchaseSuccessEventBuilder
import ru.telvolin.feature_purchases.analytics.events.SubscribeErrorEventBuilder
import ru.telvolin.feature_purchases.analytics.events.SubscriptionSuccessEventBuilder
import ru.telvolin.feature_purchases.analytics.events.TvhConfirmTextsErrorEventBuilder
import ru.telvolin.feature_purchases.ui.pay_using_qr.AddCardQrFragment
import ru.telvolin.feature_purchases.ui.purchase_success.PurchasePremSuccessFragment
import ru.telvolin.feature_purchases.ui.purchase_success.PurchaseSuccessFragment
import ru.telvolin.feature_purchases.utils.isSubscription
import ru.telvolin.mtstv.common.utils.showSnackbar
import ru.telvolin.mtstv.vpsbilling.network.VpsApiException
import ru.telvolin.mtstv.mtstv_mts_payment_common_api.api.models.exceptions.MoneyException

internal class PurchaseProductControllerLabelHandler(
    private val view: PurchaseProductViewImpl
) : (PurchaseProductStore.Label) -> Unit {

    override fun invoke(label: PurchaseProductStore.Label) {
        with(view) {
            when (label) {
                is PurchaseProductStore.Label.OpenPayWithQrScreen -> {
                    // The confirm screen is exited first, and only after that is the QR screen
                    // opened.
                    router.exit()
                    // The QR screen gets the label's purchase params plus the view's navigation
                    // command and analytics data, so it continues the same purchase flow.
                    val screen = AddCardQrFragment.getInstance(
                        label.params,
                        navigationCommand,
                        analyticsData
                    )
                    router.navigateTo(screen)
                }

                is PurchaseProductStore.Label.OnPaymentSuccess -> {
                    // run puts the product's members (isSubscription, name, id, hasTrials) in
                    // scope. The block sends exactly one analytics event and then yields
                    // label.isPremiumAvailable, which becomes killsQR.
                    val killsQR = label.params.product.run {
                        // Subscription events also report the product name, id and whether it has
                        // trials, while other products report only the analytics data and source
                        // screen.
                        if (isSubscription) {
                            (analytics as PurchaseAnalyticsImpl).maybeSendEvent(
                                "subscription_success",
                                SubscriptionSuccessEventBuilder(
                                    analyticsData,
                                    analyticsData.fromAnalytics.fromScreen,
                                    name,
                                    id,
                                    hasTrials
                                )
                            )
                        } else {
                            (analytics as PurchaseAnalyticsImpl).maybeSendEvent(
                                "purchase_success",
                                PurchaseSuccessEventBuilder(
                                    analyticsData,
                                    analyticsData.fromAnalytics.fromScreen
                                )
                            )
                        }
                        label.isPremiumAvailable
                    }
                    // If killsQR is true, the premium success screen is chosen, otherwise the
                    // plain one. Both get the product id and the navigation command.
                    val qrInfoScreen =
                        if (killsQR) {
                            PurchasePremSuccessFragment.getInstance(
                                label.params.product.id,
                                navigationCommand
                            )
                        } else {
                            PurchaseSuccessFragment.getInstance(
                                label.params.product.id,
                                navigationCommand
                            )
                        }
                    // The chosen success screen replaces the confirm screen in one call, unlike
                    // the exit-then-navigate order of the QR path.
                    router.replaceScreen(qrInfoScreen)
                }

                is PurchaseProductStore.Label.OnPaymentError -> {
                    // Takes the message meant for the user from the two known exception types. Any
                    // other throwable gives null, and the throwable's own message is used further
                    // down instead.
                    val serverMessage = when (label.throwable) {
                        is VpsApiException -> {
                            label.throwable.errorMessage
                        }

                        is MoneyException -> {
                            label.throwable.userMessage
                        }

                        else -> {
                            null
                        }
                    }
                    // For example, a VpsApiException whose errorMessage is "X" sends "X" to
                    // analytics. For an IllegalStateException("boom"), serverMessage is null, so
                    // analytics gets "boom".
                    label.params.product.run {
                        if (isSubscription) {
                            // The subscription error event also carries the subscribe screen name
                            // from the analytics object's local info repo, plus the product name
                            // and id.
                            val analyticsImpl = analytics as PurchaseAnalyticsImpl
                            analyticsImpl.maybeSendEvent(
                                "subscribe_error",
                                SubscribeErrorEventBuilder(
                                    analyticsData,
                                    serverMessage ?: label.throwable.message,
                                    analyticsData.fromAnalytics.fromScreen,
                                    analyticsImpl.googleAnalyticsLocalInfoRepo.screenNameSubscribe,
                                    name,
                                    id
                                )
                            )
                        } else {
                            (analytics as PurchaseAnalyticsImpl).maybeSendEvent(
                                "purchase_error",
                                PurchaseErrorEventBuilder(
                                    analyticsData,
                                    serverMessage ?: label.throwable.message,
                                    analyticsData.fromAnalytics.fromScreen
                                )
                            )
                        }
                    }
                    // The screen is exited before the snackbar is shown on this view's root.
                    router.exit()
                    // Without a server message, the text falls back to a fixed prefix plus the
                    // throwable's message. That message prints as "null" when the throwable has
                    // none.
                    binding.root.showSnackbar(
                        serverMessage ?: "Ошибка: ${label.throwable.message}"
                    )
                }

                is PurchaseProductStore.Label.OnConfirmationTextReceiveError -> {
                    // Here the product comes from the label rather than the view's purchase
                    // params, and the reported error text is the label's own errorMessage.
                    label.product.run {
                        (analytics as PurchaseAnalyticsImpl).maybeSendEvent(
                            "subscribe_tvh_confirm_error",
                            TvhConfirmTextsErrorEventBuilder(
                                view.analyticsData,
                                view.analyticsScreenName,
                                view.analyticsData.fromAnalytics.fromScreen,
                                label.errorMessage,
                                name,
                                id
                            )
                        )
                    }
                    // Instead of leaving, the screen becomes an error state. The loader is hidden,
                    // the title and message show error strings, and the decline button is made
                    // visible and focused so the user can still leave.
                    binding.loader.isVisible = false
                    binding.tvTitle.setText(R.string.feature_purchase_error_title)
                    binding.tvMessage.setText(R.string.feature_purchase_error_msg)
                    binding.tvMessage.isVisible = true
                    binding.btnDecline.isVisible = true
                    binding.btnDecline.requestFocus()
                }

                PurchaseProductStore.Label.DeclinePurchase -> {
                    // The product comes from the view's purchase params, and the close event
                    // records the decline text view's current text as the navigation button.
                    val product = purchaseParams.product
                    val navButton = binding.tvDecline.text.toString()
                    (analytics as PurchaseAnalyticsImpl).sendPurchaseScreenClose(
                        analyticsData,
                        product,
                        view.analyticsScreenName,
                        view.analyticsData.fromAnalytics.fromScreen,
                        "кнопка внизу",
                        navButton,
                        "back",
                        product.hasTrials
                    )

                    // Both analytics calls are made before router.exit.
                    sendShowPrevScreenAnalytics()
                    router.exit()
                }

                // Hides the actions and makes the back button neither focusable nor clickable
                // while the request runs. Nothing in this handler restores them, although the
                // error-text branch shows the decline button again.
                PurchaseProductStore.Label.ShowLoading -> {
                    binding.loader.isVisible = true
                    binding.groupActions.isVisible = false
                    binding.backBtn.isFocusable = false
                    binding.backBtn.isClickable = false
                }
            }
        }
    }
}
