/*
 * Turns each store label into the matching launch data and emits it to the wrapped collector, one
 * output per label: an episode with its season, a kinostory for a season, or a trailer.
 */
package ru.telvolin.feature_content_screen_impl.features.series

import kotlinx.coroutines.flow.FlowCollector

internal class LabelLaunchDataCollector(
    private val collector: FlowCollector<SeriesLaunchData>,
) : FlowCollector<SeriesDetailsStore.Label> {
    override suspend fun emit(value: SeriesDetailsStore.Label) {
        collector.emit(
            with(value) {
                // There is no else branch, so the compiler requires a case for every label
                // subtype.
                when (this) {
                    is SeriesDetailsStore.Label.LaunchEpisode -> SeriesLaunchData.Episode(episode, season)
                    is SeriesDetailsStore.Label.LaunchKinostory -> SeriesLaunchData.Kinostory(season)
                    is SeriesDetailsStore.Label.LaunchTrailer -> SeriesLaunchData.Trailer(trailer = trailer)
                }
            }
        )
    }
}
