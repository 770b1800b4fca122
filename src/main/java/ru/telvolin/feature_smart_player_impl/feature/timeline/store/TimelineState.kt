/*
 * Holds timeline store state: playback progress, current seek state and the known ad groups.
 */
package ru.telvolin.feature_smart_player_impl.feature.timeline.store

import ru.drateza.drateza_player.model.AdGroup

internal data class TimelineState(
    val progressState: PlayerProgressState = PlayerProgressState(),
    val seekState: SeekState = SeekState.Idle,
    val adGroups: List<AdGroup> = listOf()
)
