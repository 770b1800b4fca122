/*
 * Analytics event reporting too many live players, carrying the keys of every tracked player as
 * call_place.
 */
package ru.drateza.drateza_player_api.analytics.exo_player_provider

import ru.drateza.drateza_player_utils.analytics.AnalyticsEvent

class ExoPlayerWrongAmountEvent(private val callPlace: List<String>) : AnalyticsEvent("exo_player_wrong_amount_event") {
    override fun getEventParams(): Map<String, Any?> {
        return mapOf("call_place" to callPlace)
    }
}
