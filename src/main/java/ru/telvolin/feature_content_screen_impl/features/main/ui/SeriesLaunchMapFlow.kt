/*
 * Passes each SeriesLaunchData from upstream through callee and emits the result in upstream
 * order, like a map operator.
 */
package ru.telvolin.feature_content_screen_impl.features.main.ui

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.telvolin.feature_content_screen_impl.features.series.SeriesLaunchData

internal class SeriesLaunchMapFlow<T>(
    private val upstream: Flow<SeriesLaunchData>,
    private val callee: (SeriesLaunchData) -> T,
) : Flow<T> {
    @InternalCoroutinesApi
    override suspend fun collect(collector: FlowCollector<T>) =
        upstream.collect { value ->
            val transformed = callee(value)
            // emit suspends until downstream takes the value, so callee for the next item runs
            // only afterwards.
            collector.emit(transformed)
        }
}
