/*
 * Applies the given transform to each timeline state and forwards the result downstream, one
 * output per input, in order. The transform runs on the emitting coroutine.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.controller

import kotlinx.coroutines.flow.FlowCollector
import ru.telvolin.feature_smart_player_impl.feature.timeline.store.TimelineState

internal class TimelineStateMapCollector(
    private val downstream: FlowCollector<Any>,
    private val transform: (TimelineState) -> Any,
) : FlowCollector<TimelineState> {

    override suspend fun emit(value: TimelineState) {
        downstream.emit(transform(value))
    }
}
