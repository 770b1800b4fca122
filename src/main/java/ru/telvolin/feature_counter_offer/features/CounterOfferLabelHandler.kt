/*
 * Turns labels published by the counter-offer store into navigation and analytics on the view: it
 * closes the screen, replaces it with product selection, swaps it for the cancellation screen, or
 * sends a screen-show event. The router, referer and analytics all come from the view, so the
 * handler depends on the view it was built with. A label that matches no branch is ignored.
 */
package ru.telvolin.feature_counter_offer.features

import ru.telvolin.feature_counter_offer.analytics.events.ScreenShowEventBuilder
import ru.telvolin.feature_counter_offer.features.CounterOfferStore.Label
import ru.telvolin.feature_purchases_api.select_product.models.PurchaseFromAnalyticsData
import ru.telvolin.mtstv.common.CancelSubscriptionScreen
import ru.telvolin.mtstv.common.navigation_commands.ExitCommand

/**
 * Обработчик меток [CounterOfferStore.Label] экрана контроффера.
 */
internal class CounterOfferLabelHandler(
    private val view: CounterOfferViewImpl,
) {

    suspend operator fun invoke(label: Label) {
        val router = with(view) { router }
        if (label == Label.CloseScreen) {
            router.exit()
        } else if (label is Label.OpenPurchaseScreen) {
            // The analytics data uses the view's referer plus fixed values that mark the source as
            // a subscription counter-offer.
            val data = with(view) {
                PurchaseFromAnalyticsData(
                    referer,
                    "",
                    "",
                    "subscription",
                    "undefined",
                    "controffer",
                )
            }
            router.replaceScreen(
                view.purchaseScreenProvider.getSelectProductScreen(
                    label.product,
                    data,
                    ExitCommand(),
                )
            )
        } else if (label is Label.OpenCancelSubscriptionScreen) {
            val cancelSubscription = CancelSubscriptionScreen(label.subscription, true)

            // The counter-offer screen is exited before the cancellation screen is added, so the
            // new screen goes in front of what remains beneath it.
            router.exit()
            router.addFragmentInFront(cancelSubscription)
        } else if (label is Label.SendCounterOfferChangedAnalytics) {
            // This is true only when trialDays is set and positive; null or 0 gives false.
            val hasTrial = label
                .counterOfferProductInfo
                .counterOfferProduct
                .trialDays
                ?.let { it > 0 }
                ?: false
            val event = ScreenShowEventBuilder(
                hasTrial,
                label.counterOfferProductInfo.counterOfferProduct.price,
                label.counterOfferProductInfo.counterOfferProduct.productName,
                label.counter,
                label.counterOfferProductInfo.counterOfferProduct.productId,
                view.referer,
            )
            with(view) {
                analytics.sendEvent(event)
            }
        }
    }
}
