/*
 * Runs each UI event through a mapping function and forwards only non-null results to the wrapped
 * collector; events mapped to null are dropped.
 */
package ru.telvolin.feature_content_screen_impl.features.series

import kotlinx.coroutines.flow.FlowCollector

internal class EventMappedCollector<T : Any>(
    private val collector: FlowCollector<Any>,
    private val callee: (SeriesDetailsStore.UiEvent) -> T?,
) : FlowCollector<SeriesDetailsStore.UiEvent> {
    override suspend fun emit(value: SeriesDetailsStore.UiEvent) {
        callee(value)?.let { collector.emit(it) }
    }
}
