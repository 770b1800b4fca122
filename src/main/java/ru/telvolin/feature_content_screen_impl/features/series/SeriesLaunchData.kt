package ru.telvolin.feature_content_screen_impl.features.series

import ru.telvolin.mgw_content_api.models.EpisodeMeta
import ru.telvolin.mgw_content_api.models.SeasonMeta
import ru.telvolin.mgw_content_api.models.TrailerData

/** What the series block asks the title page to start: an episode, a season's kinostory or a trailer. */
sealed interface SeriesLaunchData {
    data class Episode(val episode: EpisodeMeta, val season: SeasonMeta) : SeriesLaunchData
    data class Kinostory(val season: SeasonMeta) : SeriesLaunchData
    data class Trailer(val trailer: TrailerData) : SeriesLaunchData
}
