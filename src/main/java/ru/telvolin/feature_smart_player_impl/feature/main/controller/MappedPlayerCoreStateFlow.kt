/*
 * Each collection wraps the downstream collector in MappedPlayerCoreStateFlowCollector, which
 * applies callee to every upstream core state in order.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.controller

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerCoreState

/** Projects [PlayerCoreState] changes to an arbitrary value using [callee]. */
internal class MappedPlayerCoreStateFlow<T>(
    private val source: Flow<PlayerCoreState>,
    private val callee: (PlayerCoreState) -> T
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        source.collect(MappedPlayerCoreStateFlowCollector(collector, callee))
    }
}
