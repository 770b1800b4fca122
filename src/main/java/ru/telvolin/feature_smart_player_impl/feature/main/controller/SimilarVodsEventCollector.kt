/*
 * Forwards each similar-vods store intent, aliased here as Event, to a downstream collector after
 * transforming it with callee.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.controller

import kotlinx.coroutines.flow.FlowCollector
import ru.telvolin.feature_smart_player_impl.feature.additional_info.similar_vods.store.SimilarVodsStore.Intent as Event

internal class SimilarVodsEventCollector(
    private val downstream: FlowCollector<Any?>,
    private val callee: (Event) -> Any?,
) : FlowCollector<Event> {

    /**
     * A null result from callee is still emitted downstream.
     */
    override suspend fun emit(value: Event) = downstream.emit(callee(value))
}
