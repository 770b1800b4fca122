/*
 * Turns a flow of actor-frames store states into view states by routing each collected state
 * through a view-state collector.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.controller

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.mapper.ActorFramesStateToViewStateMapper
import ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.store.ActorFramesStore
import ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.view.ActorFramesViewState

internal class ActorFramesViewStateFlow(
    private val source: Flow<ActorFramesStore.State>,
    private val mapper: ActorFramesStateToViewStateMapper
) : Flow<ActorFramesViewState> {
    override suspend fun collect(collector: FlowCollector<ActorFramesViewState>) {
        // Each collection wraps its own downstream collector, so every collector of this flow
        // starts a separate collection of the source.
        source.collect(ActorFramesViewStateFlowCollector(collector, mapper))
    }
}
