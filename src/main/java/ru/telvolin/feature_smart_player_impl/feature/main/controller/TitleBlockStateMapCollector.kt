/*
 * Applies the given transform to each title block store state and forwards the result downstream
 * in order. An exception thrown by the transform or by the downstream propagates back to the
 * emitter.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.controller

import kotlinx.coroutines.flow.FlowCollector
import ru.telvolin.feature_smart_player_impl.feature.title_block.store.TitleBlockStore

class TitleBlockStateMapCollector(
    private val downstream: FlowCollector<Any>,
    private val transform: (TitleBlockStore.State) -> Any,
) : FlowCollector<TitleBlockStore.State> {

    override suspend fun emit(value: TitleBlockStore.State) {
        downstream.emit(transform(value))
    }
}
