/*
 * Message carrying a successful Ivi player setup: the start parameters, an optional series info
 * and an optional similar-movies playlist.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store

import ru.telvolin.feature_smart_player_api.VodPlayerStartParams.Ivi
import ru.telvolin.feature_smart_player_impl.domain.SimilarMoviesPlaylist
import ru.telvolin.mtstv.analytics.feature.playback.PlaybackStartCause
import ru.telvolin.mtstv.common.media.vod.SeriesInfo

/**
 * If a caller leaves them out, the auto-play counter starts at 0 and the start cause is AUTO.
 */
class PlayerMsgInitPlayerSuccessIvi(
    val iviParams: Ivi,
    val seriesInfo: SeriesInfo?,
    val similarMoviesPlaylist: SimilarMoviesPlaylist?,
    val autoPlayCounter: Int = 0,
    val playbackStartCause: PlaybackStartCause = PlaybackStartCause.AUTO
) : PlayerMsg
