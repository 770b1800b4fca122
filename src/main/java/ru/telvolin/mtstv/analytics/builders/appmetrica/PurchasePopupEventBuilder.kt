/*
 * Base for purchase popup events: a subclass supplies its own event name to EventBuilder, and the
 * init block adds the popup, price, content and referer fields as soon as the object is built. The
 * senders, readiness and transliteration settings are fixed here for every subclass.
 */
package ru.telvolin.mtstv.analytics.builders.appmetrica

import ru.telvolin.mtstv.analytics.EventBuilder
import ru.telvolin.mtstv.analytics.EventSenderFactory

abstract class PurchasePopupEventBuilder(
    eventName: String,
    popupName: String,
    referer: String,
    price: Int?,
    contentName: String?,
    contentId: String?,
    contentGid: String?,
    contentType: String?,
) : EventBuilder(eventName) {

    init {
        // This is the only map in these builders passed with overwrite = true.
        appendIfNotNull(
            mapOf(
                "popup_name" to popupName,
                "price" to price,
                "content_name" to contentName,
                "content_id" to contentId,
                "content_gid" to contentGid,
                "content_type" to contentType,
                "referer" to referer
            ),
            overwrite = true
        )
    }

    /**
     * Final, so no subclass can add senders beyond AppMetrica.
     */
    final override fun getSenders(factory: EventSenderFactory) = listOf(factory.appMetricaAnalyticSender)
    /**
     * Always ready, and final, so no subclass can make these events wait.
     */
    final override fun checkIsReadyToSend(): Boolean = true
    final override val doNeedTransliteration: Boolean = false
}
