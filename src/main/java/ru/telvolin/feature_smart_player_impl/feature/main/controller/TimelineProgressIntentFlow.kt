package ru.telvolin.feature_smart_player_impl.feature.main.controller

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerIntent
import ru.telvolin.feature_smart_player_impl.feature.timeline.store.TimelineState

/** Thin internal wrapper around a timeline [Flow] that exposes only the position/duration/ads
 *  triplet as a [PlayerIntent.OnTimelineStateChanged]. */
internal class TimelineProgressIntentFlow(
    private val source: Flow<TimelineState>
) : Flow<PlayerIntent.OnTimelineStateChanged> {
    /**
     * Cold: each collect re-collects the timeline source. An intent is produced for every timeline
     * emission, even when position, duration and ads are unchanged.
     */
    override suspend fun collect(collector: FlowCollector<PlayerIntent.OnTimelineStateChanged>) {
        source.collect(TimelineProgressIntentFlowCollector(collector))
    }
}
