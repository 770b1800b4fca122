/*
 * Builds the "subscribe_click" event from the subscription, price, content and button details.
 * isTrial defaults to false but sits before parameters that have no default, so a caller can only
 * rely on that default by passing the later arguments by name.
 */
package ru.telvolin.mtstv.analytics.builders.appmetrica

import ru.telvolin.mtstv.analytics.EventBuilder

internal class AppMetricaSubscribeClickedEventBuilder(
    screen: String,
    isTrial : Boolean? = false,
    subscriptionName: String?,
    subscriptionId: String?,
    price: Int?,
    contentName: String?,
    contentId: String?,
    contentGid: String?,
    contentType: String?,
    buttonId: String?,
    buttonText: String?,

) : EventBuilder("subscribe_click") {

    override val doNeedTransliteration: Boolean = false

    init {
        // is_trial is in the same map as the other values, so an explicit null isTrial is passed
        // to appendIfNotNull like any other nullable field.
        appendIfNotNull(
            mapOf(
                "screen" to screen,
                "subscription_name" to subscriptionName,
                "subscription_id" to subscriptionId,
                "price" to price,
                "content_name" to contentName,
                "content_id" to contentId,
                "content_gid" to contentGid,
                "content_type" to contentType,
                "button_id" to buttonId,
                "is_trial" to isTrial,
            )
        )
        appendIfNotNull(mapOf("button_text" to buttonText))
    }
}
