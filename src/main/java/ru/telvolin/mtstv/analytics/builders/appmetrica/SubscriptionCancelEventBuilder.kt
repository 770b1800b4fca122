/*
 * Builds the subscription_cancel event from the subscription name, id, trial flag and price, plus
 * an optional referer and shelf position. It reports only through the factory's AppMetrica sender.
 */
package ru.telvolin.mtstv.analytics.builders.appmetrica

import okio.toInt
import ru.telvolin.mtstv.analytics.EventBuilder
import ru.telvolin.mtstv.analytics.EventSenderFactory

class SubscriptionCancelEventBuilder(
    referer: String?,
    subscriptionName: String,
    subscriptionId: String?,
    isTrial: Boolean,
    price: Int?,
    shelfName: String?,
    shelfIndex: String?
) : EventBuilder("subscription_cancel") {

    init {
        // is_trial goes through the imported toInt rather than being stored as a Boolean, unlike
        // the Boolean flags sent by the other builders here.
        appendIfNotNull(
            mapOf(
                "referer" to referer,
                "subscription_name" to subscriptionName,
                "subscription_id" to subscriptionId,
                "price" to price,
                "shelf_name" to shelfName,
                "shelf_index" to shelfIndex,
                "is_trial" to isTrial.toInt()
            )
        )
    }

    /**
     * Reports only to AppMetrica.
     */
    override fun getSenders(factory: EventSenderFactory) = listOf(factory.appMetricaAnalyticSender)
    override val doNeedTransliteration: Boolean = false
}
