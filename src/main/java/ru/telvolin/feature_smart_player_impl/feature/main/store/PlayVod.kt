/*
 * A PlayerIntent that carries the required start parameters plus an optional similar-movies
 * playlist and series info, both null by default, so callers may leave them out.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store

import ru.telvolin.feature_smart_player_api.VodPlayerStartParams
import ru.telvolin.feature_smart_player_impl.domain.SimilarMoviesPlaylist
import ru.telvolin.mtstv.common.media.vod.SeriesInfo

internal class PlayVod(
    val startParams: VodPlayerStartParams,
    val similarMoviesPlaylist: SimilarMoviesPlaylist? = null,
    val seriesInfo: SeriesInfo? = null,
) : PlayerIntent
