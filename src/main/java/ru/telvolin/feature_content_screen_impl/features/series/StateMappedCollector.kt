/*
 * Maps each store state with a function and passes non-null results on to the wrapped collector;
 * states mapped to null are skipped.
 */
package ru.telvolin.feature_content_screen_impl.features.series

import kotlinx.coroutines.flow.FlowCollector

internal class StateMappedCollector<T : Any>(
    private val collector: FlowCollector<Any>,
    private val callee: (SeriesDetailsStore.State) -> T?,
) : FlowCollector<SeriesDetailsStore.State> {
    override suspend fun emit(value: SeriesDetailsStore.State) {
        callee(value)?.let { collector.emit(it) }
    }
}
