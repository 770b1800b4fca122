/*
 * Turns each purchase-flow event into a flat parameter map and sends it through the AppMetrica
 * sender. Each override builds its own map, and the private send merges it with the flow's common
 * fields from PurchaseAnalyticsData in one builder. maybeSendEvent then sends only when the
 * builder reports it is ready. Only sendScreenShow writes the screen name to the local info
 * repository; the close events leave it as it is.
 */
package ru.telvolin.feature_purchases.analytics

import ru.telvolin.feature_purchases.analytics.models.PurchaseAnalyticsData
import ru.telvolin.mtstv.analytics.EventBuilder
import ru.telvolin.mtstv.analytics.EventConfigurator
import ru.telvolin.mtstv.analytics.EventSenderFactory
import ru.telvolin.mtstv.analytics.repo.GoogleAnalyticsLocalInfoRepo
import ru.telvolin.mtstv.common.analytics.AnalyticsSendersFactoryImpl
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom

/** Sends the purchase flow's events to AppMetrica; the screen name of the flow is kept for later events. */
class PurchaseAnalyticsImpl(
    val eventSenderFactory: EventSenderFactory,
    val googleAnalyticsLocalInfoRepo: GoogleAnalyticsLocalInfoRepo,
    val eventConfigurator: EventConfigurator,
) : PurchaseAnalytics {

    /** Sends the builder's parameters under [event] when the builder is ready; true when it was sent. */
    fun maybeSendEvent(event: String, eventBuilder: EventBuilder): Boolean {
        // A builder that is not ready is dropped and reported by the false result. The cast on the
        // next line requires the factory to be AnalyticsSendersFactoryImpl and throws otherwise.
        if (!eventBuilder.checkIsReadyToSend()) return false
        (eventSenderFactory as AnalyticsSendersFactoryImpl).appMetricaAnalyticSender.send(event, eventBuilder.eventParams)
        return true
    }

    private fun send(event: String, data: PurchaseAnalyticsData, params: Map<String, Any?>) {
        // An empty anonymous subclass of EventBuilder carries the event name for these map-based
        // events.
        val builder = object : EventBuilder(event) {}
        // The flow's common fields go in first, then the event's own. None of the event maps below
        // uses a common key such as from_screen or product_ids, so this order decides no value.
        builder.appendIfNotNull(data.toParams())
        builder.appendIfNotNull(params)
        // The Boolean result is ignored, so an event that is not ready is simply not sent.
        maybeSendEvent(event, builder)
    }

    override fun sendScreenShow(data: PurchaseAnalyticsData, screenName: String?, fromPage: String) {
        // A null name is stored as an empty string, while the event itself still carries the null.
        googleAnalyticsLocalInfoRepo.screenNameSubscribe = screenName.orEmpty()
        send("screen_show", data, mapOf("screen" to screenName, "referer" to fromPage))
    }

    override fun sendScreenClose(
        data: PurchaseAnalyticsData,
        screenName: String?,
        fromPage: String,
        action: String,
        buttonText: String?,
        buttonClickType: String?,
        paymentMethod: String?,
    ) {
        // button_text stays null on this path unless the caller passes it; the top-level
        // sendScreenClose helper fills only button_id and payment_method.
        send(
            "screen_close", data, mapOf(
                "screen" to screenName,
                "referer" to fromPage,
                "action" to action,
                "button_text" to buttonText,
                "button_id" to buttonClickType,
                "payment_method" to paymentMethod,
            )
        )
    }

    override fun sendPurchaseScreenClose(
        data: PurchaseAnalyticsData,
        product: PricedProductDom,
        screenName: String?,
        screenStartStatus: String,
        screenCloseStatus: String,
        buttonText: String?,
        buttonClickType: String?,
        hasTrialPeriod: Boolean,
    ) {
        // Uses the same keys as a plain close, plus the product. screenStartStatus is sent as
        // referer and screenCloseStatus as action, and price is the product's priceKopeikas value.
        send(
            "screen_close", data, mapOf(
                "screen" to screenName,
                "referer" to screenStartStatus,
                "action" to screenCloseStatus,
                "button_text" to buttonText,
                "button_id" to buttonClickType,
                "product_id" to product.id,
                "product_name" to product.name,
                "price" to product.priceKopeikas,
                "trial" to hasTrialPeriod,
            )
        )
    }
}
