/*
 * Holds identifiers, an optional episode bookmark, trailers, a title and a screen name for one
 * series.
 */
package ru.telvolin.feature_content_screen_impl.features.series

import ru.telvolin.mgw_content_api.models.Bookmark
import ru.telvolin.mgw_content_api.models.TrailerData

data class SeriesData(
    val gid: String,
    val hid: String,
    val bookmarkEpisode: Bookmark?,
    val trailers: List<TrailerData>,
    val title: String,
    val screenName: String
)
