package ru.telvolin.feature_content_screen_impl.features.series

import kotlinx.coroutines.flow.FlowCollector

internal class EventMappedCollector<T : Any>(
    private val collector: FlowCollector<Any>,
    private val callee: (SeriesDetailsView.Event) -> T?,
) : FlowCollector<SeriesDetailsView.Event> {
    override suspend fun emit(value: SeriesDetailsView.Event) {
        // A null from callee drops this event; nothing is emitted for it.
        callee(value)?.let { collector.emit(it) }
    }
}
