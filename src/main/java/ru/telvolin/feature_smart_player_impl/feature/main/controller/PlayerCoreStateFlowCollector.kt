/*
 * Forwards only the coreState of every PlayerState. Nothing is filtered, so downstream also
 * receives an unchanged core state again.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.controller

import kotlinx.coroutines.flow.FlowCollector
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerCoreState
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerState

internal class PlayerCoreStateFlowCollector(
    private val downstream: FlowCollector<PlayerCoreState>
) : FlowCollector<PlayerState> {

    override suspend fun emit(value: PlayerState) {
        downstream.emit(value.coreState)
    }
}
