/*
 * Flow of launch data built from store labels; each collect runs the source through a
 * LabelLaunchDataCollector, which maps one label to one launch.
 */
package ru.telvolin.feature_content_screen_impl.features.series

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LabelLaunchDataFlow(
    private val source: Flow<SeriesDetailsStore.Label>,
) : Flow<SeriesLaunchData> {
    override suspend fun collect(
        collector: FlowCollector<SeriesLaunchData>,
    ) {
        source.collect(LabelLaunchDataCollector(collector))
    }
}
