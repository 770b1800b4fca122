/*
 * Translates the Initialize action into a PlayVod intent, choosing the extras by the kind of start
 * parameters. Ivi and Episode starts take series info left in a shared memory cache, Ivi and
 * SimpleVod starts wrap a non-null similar-movies list in a playlist, and trailers start with the
 * parameters alone.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store.executor.action

import ru.telvolin.feature_smart_player_api.VodPlayerStartParams
import ru.telvolin.feature_smart_player_impl.domain.SimilarMoviesPlaylist
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerAction
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerIntent
import ru.telvolin.mtstv.common.media.vod.SeriesInfoMemoryCache

internal class InitializePlayerActionExecutor(
    private val seriesInfoMemoryCache: SeriesInfoMemoryCache,
    private val handleIntent: PlayerIntentHandler
) : PlayerActionExecutor<PlayerAction.Initialize> {

    override fun invoke(action: PlayerAction.Initialize) {
        when (val startParams = action.startParams) {
            is VodPlayerStartParams.Ivi -> {
                // The cached value is read and then cleared, so it reaches one playback only and a
                // later start cannot see stale series info; an empty cache simply passes null on.
                val seriesInfo = seriesInfoMemoryCache.seriesInfo
                seriesInfoMemoryCache.seriesInfo = null
                handleIntent(
                    PlayerIntent.PlayVod(
                        startParams = action.startParams,
                        similarMoviesPlaylist = startParams.similarMovies?.let(::SimilarMoviesPlaylist),
                        seriesInfo = seriesInfo
                    )
                )
            }

            is VodPlayerStartParams.Episode -> {
                val seriesInfo = seriesInfoMemoryCache.seriesInfo
                seriesInfoMemoryCache.seriesInfo = null
                handleIntent(
                    PlayerIntent.PlayVod(
                        startParams = startParams,
                        seriesInfo = seriesInfo
                    )
                )
            }

            is VodPlayerStartParams.Trailer,
            is VodPlayerStartParams.SeriesTrailer -> {
                // Trailers never touch the series cache, so any stored series info stays for the
                // next Ivi or Episode start.
                handleIntent(PlayerIntent.PlayVod(startParams))
            }

            is VodPlayerStartParams.SimpleVod -> {
                handleIntent(
                    PlayerIntent.PlayVod(
                        startParams = action.startParams,
                        similarMoviesPlaylist = startParams.similarMovies?.let(::SimilarMoviesPlaylist)
                    )
                )
            }
        }
    }
}
