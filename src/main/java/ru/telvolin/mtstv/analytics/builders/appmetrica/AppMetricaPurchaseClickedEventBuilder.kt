/*
 * Builds the "purchase_click" event from the screen, price, content and button details. Only
 * screen is non-nullable here, and the other values go through appendIfNotNull. The getSenders
 * override sends the event only to the AppMetrica sender and not through the base selection.
 */
package ru.telvolin.mtstv.analytics.builders.appmetrica

import ru.telvolin.mtstv.analytics.EventBuilder
import ru.telvolin.mtstv.analytics.EventSenderFactory

internal class AppMetricaPurchaseClickedEventBuilder(
    screen: String,
    price: Int?,
    contentName: String?,
    contentId: String?,
    contentGid: String?,
    contentType: String?,
    buttonId: String?,
    buttonText: String?
) : EventBuilder("purchase_click") {

    override val doNeedTransliteration: Boolean = false

    /**
     * Only the AppMetrica sender is returned.
     */
    override fun getSenders(factory: EventSenderFactory): List<Any> {
        return listOf(factory.appMetricaAnalyticSender)
    }

    init {
        appendIfNotNull(
            mapOf(
                "screen" to screen,
                "price" to price,
                "content_name" to contentName,
                "content_id" to contentId,
                "content_gid" to contentGid,
                "content_type" to contentType,
                "button_id" to buttonId
            )
        )
        // button_text is appended in a second, separate call after the first map has been applied.
        appendIfNotNull(mapOf("button_text" to buttonText))
    }
}
