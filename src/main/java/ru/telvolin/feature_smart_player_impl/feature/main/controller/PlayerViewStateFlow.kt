/*
 * Builds a cold flow of player view states from a flow of player states. Each collection starts
 * collecting the source and sends every emitted state through a mapping collector.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.controller

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerState
import ru.telvolin.feature_smart_player_impl.feature.main.view.PlayerViewState
import ru.telvolin.feature_smart_player_impl.feature.main.view.mapper.PlayerStateToViewStateMapper

internal class PlayerViewStateFlow(
    private val source: Flow<PlayerState>,
    private val mapper: PlayerStateToViewStateMapper,
) : Flow<PlayerViewState> {

    /**
     * Nothing is read from the source until this runs. Each call wraps the given downstream
     * collector in a new PlayerViewStateFlowCollector that shares only the mapper.
     */
    override suspend fun collect(collector: FlowCollector<PlayerViewState>) {
        source.collect(
            PlayerViewStateFlowCollector(collector, mapper)
        )
    }
}
