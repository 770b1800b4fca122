package ru.telvolin.feature_smart_player_impl.feature.main.controller

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.store.ActorFramesStore

/** Projects [ActorFramesStore.State] changes to an arbitrary value using [callee],
 *  mirroring [MappedPlayerCoreStateFlow] for the actor-frames store. */
internal class ActorFramesStateMappedFlow<T>(
    private val source: Flow<ActorFramesStore.State>,
    private val callee: (ActorFramesStore.State) -> T
) : Flow<T> {
    /**
     * Cold: callee runs once per store emission for each collector. Exceptions from callee end the
     * collection.
     */
    override suspend fun collect(collector: FlowCollector<T>) {
        source.collect(ActorFramesStateMappedFlowCollector(collector, callee))
    }
}
