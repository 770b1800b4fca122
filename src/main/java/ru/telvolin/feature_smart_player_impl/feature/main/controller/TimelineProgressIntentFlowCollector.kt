/*
 * Turns each timeline state into an OnTimelineStateChanged intent that carries its position,
 * duration and ad groups. All other timeline fields are dropped.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.controller

import kotlinx.coroutines.flow.FlowCollector
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerIntent
import ru.telvolin.feature_smart_player_impl.feature.timeline.store.TimelineState

internal class TimelineProgressIntentFlowCollector(
    private val downstream: FlowCollector<PlayerIntent.OnTimelineStateChanged>
) : FlowCollector<TimelineState> {

    override suspend fun emit(value: TimelineState) {
        // An intent is emitted for every timeline state, even when only dropped fields changed, so
        // equal intents can follow each other.
        downstream.emit(
            PlayerIntent.OnTimelineStateChanged(
                currentPositionMs = value.progressState.currentPositionMs,
                totalDurationMs = value.progressState.totalDurationMs,
                adGroups = value.adGroups
            )
        )
    }
}
