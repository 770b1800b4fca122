package ru.telvolin.feature_smart_player_impl.feature.timeline.store

import ru.drateza.drateza_player.model.AdGroup

/**
 * Store inputs: seek to a new position or replace the ad groups.
 */
sealed interface TimelineIntent {
    data class PerformSeekTo(val newPosition: Long) : TimelineIntent
    data class UpdateAdGroups(val adGroups: List<AdGroup>) : TimelineIntent
}
