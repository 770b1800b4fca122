/*
 * Presents a title block state flow as a flow of transformed values. Each collect subscribes to
 * the source and sends its emissions through a TitleBlockStateMapCollector that uses the same
 * transform.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.controller

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.telvolin.feature_smart_player_impl.feature.title_block.store.TitleBlockStore

class TitleBlockStateMapFlow(
    private val source: Flow<TitleBlockStore.State>,
    private val transform: (TitleBlockStore.State) -> Any,
) : Flow<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) {
        source.collect(TitleBlockStateMapCollector(collector, transform))
    }
}
