/*
 * Base for analytics events: a fixed name plus parameters built per request.
 */
package ru.drateza.drateza_player_utils.analytics

abstract class AnalyticsEvent(
    val eventName: String
) {
    abstract fun getEventParams(): Map<String, Any?>
}
