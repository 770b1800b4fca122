package ru.telvolin.feature_smart_player_impl.feature.timeline.store

import ru.drateza.drateza_player.model.AdGroup

/**
 * Store inputs: seek to a new position or replace the ad groups.
 */
sealed interface TimelineIntent {
    data class PerformSeekTo(val newPosition: Long) : TimelineIntent
    data class UpdateAdGroups(val adGroups: List<AdGroup>) : TimelineIntent
    /** A rewind/fast-forward key press: each press in a row seeks further. */
    data object SeekForward : TimelineIntent
    data object SeekBackward : TimelineIntent
    /** The seek keys were released: jump to the accumulated position. */
    data object PerformSeek : TimelineIntent
    data object FetchProgress : TimelineIntent
}
