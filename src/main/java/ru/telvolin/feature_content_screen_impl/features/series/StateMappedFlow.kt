/*
 * Lazily maps a store state flow: each collect wraps the given collector in a StateMappedCollector
 * and collects the source, so states mapped to null are skipped.
 */
package ru.telvolin.feature_content_screen_impl.features.series

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class StateMappedFlow<T : Any>(
    private val source: Flow<SeriesDetailsStore.State>,
    private val callee: (SeriesDetailsStore.State) -> T?,
) : Flow<T> {
    /**
     * The cast is unchecked because of erasure; only callee results, typed T, pass through it.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<T>) {
        source.collect(
            StateMappedCollector<T>(collector as FlowCollector<Any>, callee)
        )
    }
}
