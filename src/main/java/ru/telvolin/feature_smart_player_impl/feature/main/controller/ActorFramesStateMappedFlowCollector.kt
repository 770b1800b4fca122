/*
 * Per-value step of the actor-frames mapped flow: each upstream state is mapped once by callee and
 * emitted downstream.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.controller

import kotlinx.coroutines.flow.FlowCollector
import ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.store.ActorFramesStore

internal class ActorFramesStateMappedFlowCollector<T>(
    private val downstream: FlowCollector<T>,
    private val callee: (ActorFramesStore.State) -> T
) : FlowCollector<ActorFramesStore.State> {

    override suspend fun emit(value: ActorFramesStore.State) {
        // Downstream emit suspends, so upstream collection waits for it, and an exception from
        // callee ends the source's collect.
        downstream.emit(callee(value))
    }
}
