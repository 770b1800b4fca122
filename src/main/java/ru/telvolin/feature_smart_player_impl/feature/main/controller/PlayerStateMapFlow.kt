/*
 * Flow that maps each upstream PlayerState through the callee extension lambda and emits the
 * result, one value per state, in upstream order.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.controller

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerState

internal class PlayerStateMapFlow(

    private val upstream: Flow<PlayerState>,
    private val callee: PlayerState.() -> Any

) : Flow<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect { collector.emit(it.callee()) }
    }
}
