/*
 * Emits one HandleInitialMetaLoaded intent for each SeriesData value, carrying its gid, hid,
 * bookmark episode, trailers, title and screen name to the wrapped collector.
 */
package ru.telvolin.feature_content_screen_impl.features.series

import kotlinx.coroutines.flow.FlowCollector

/**
 * Transforms metaData flow to Store's initial load intent
 */
internal class SeriesDataIntentCollector(
    private val collector: FlowCollector<SeriesDetailsStore.Intent>,
) : FlowCollector<SeriesData> {
    override suspend fun emit(value: SeriesData) {
        collector.emit(
            with(value) {
                // Fields are passed through one-to-one, so a new SeriesData field reaches the
                // store only if it is added here.
                SeriesDetailsStore.Intent.HandleInitialMetaLoaded(
                    gid = gid,
                    hid = hid,
                    bookmarkEpisode = bookmarkEpisode,
                    trailers = trailers,
                    title = title,
                    screenName = screenName,
                )
            }
        )
    }
}
