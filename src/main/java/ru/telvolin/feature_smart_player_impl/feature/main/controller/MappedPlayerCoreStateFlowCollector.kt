/*
 * Applies callee to every player core state and emits one mapped value per state, in upstream
 * order. An exception from callee ends the upstream collection.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.controller

import kotlinx.coroutines.flow.FlowCollector
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerCoreState

internal class MappedPlayerCoreStateFlowCollector<T>(
    private val downstream: FlowCollector<T>,
    private val callee: (PlayerCoreState) -> T
) : FlowCollector<PlayerCoreState> {

    override suspend fun emit(value: PlayerCoreState) {
        downstream.emit(callee(value))
    }
}
