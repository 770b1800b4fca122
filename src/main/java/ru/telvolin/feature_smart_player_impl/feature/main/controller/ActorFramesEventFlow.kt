/*
 * Presents a flow of actor-frame view events as a flow of callee results, wrapping the collector
 * in ActorFramesEventCollector; nothing runs until something collects it.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.controller

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.view.ActorFramesView.Event

internal class ActorFramesEventFlow(
    private val upstream: Flow<Event>,
    private val callee: (Event) -> Any?,
) : Flow<Any?> {

    /**
     * Each collect call subscribes to upstream anew with its own collector wrapper.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) =
        upstream.collect(ActorFramesEventCollector(collector, callee))
}
