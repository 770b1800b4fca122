/*
 * Lazily maps a UI event flow: each collect wraps the given collector in an EventMappedCollector
 * and collects the source, so events mapped to null are skipped.
 */
package ru.telvolin.feature_content_screen_impl.features.series

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class EventMappedFlow<T : Any>(
    private val source: Flow<SeriesDetailsStore.UiEvent>,
    private val callee: (SeriesDetailsStore.UiEvent) -> T?,
) : Flow<T> {
    /**
     * The cast is unchecked because of erasure; every value passed through it comes from callee,
     * which returns T.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<T>) {
        source.collect(
            EventMappedCollector<T>(collector as FlowCollector<Any>, callee)
        )
    }
}
