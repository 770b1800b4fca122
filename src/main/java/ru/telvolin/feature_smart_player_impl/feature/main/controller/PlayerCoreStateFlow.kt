package ru.telvolin.feature_smart_player_impl.feature.main.controller

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerCoreState
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerState

/** Thin internal wrapper around a flow of [PlayerState] that exposes only the [PlayerCoreState] part,
 *  effectively an inline `map { it.coreState }`. */
internal class PlayerCoreStateFlow(
    private val source: Flow<PlayerState>
) : Flow<PlayerCoreState> {
    /**
     * Cold flow: each collect starts a fresh collection of the source, and equal core states
     * emitted in a row are all passed through.
     */
    override suspend fun collect(collector: FlowCollector<PlayerCoreState>) {
        source.collect(PlayerCoreStateFlowCollector(collector))
    }
}
