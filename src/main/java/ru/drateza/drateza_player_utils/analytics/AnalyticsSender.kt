/*
 * Forwards an analytics event to the player analytics provider under a prefixed name, so an event
 * named seek is sent as player_seek.
 */
package ru.drateza.drateza_player_utils.analytics

import androidx.core.view.playerAnalyticsProvider

abstract class AnalyticsSender {

    companion object {

        @JvmStatic
        fun sendEvent(event: AnalyticsEvent) {
            val params = event.getEventParams()
            val eventName = event.eventName
            playerAnalyticsProvider().send("player_$eventName", params)
        }
    }
}
