/*
 * A PlayerIntent that reports the current position and total duration, both in milliseconds, along
 * with the ad groups.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store

import ru.drateza.drateza_player.model.AdGroup

data class OnTimelineStateChanged(
    val currentPositionMs: Long,
    val totalDurationMs: Long,
    val adGroups: List<AdGroup>,
) : PlayerIntent
