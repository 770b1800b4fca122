/*
 * Flow of store intents derived from the SeriesData flow; collecting it collects the source, so
 * every emitted series value becomes one initial-load intent.
 */
package ru.telvolin.feature_content_screen_impl.features.series

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Transforms metaData flow to Store's initial load intent
 */
internal class SeriesDataIntentFlow(
    private val source: Flow<SeriesData>,
) : Flow<SeriesDetailsStore.Intent> {
    override suspend fun collect(collector: FlowCollector<SeriesDetailsStore.Intent>) {
        source.collect(SeriesDataIntentCollector(collector))
    }
}
