/*
 * Message carrying a successful platform player setup: the play entity and Vod, optional series,
 * playlist, chapters and ad URL, plus encryption, trailer and announce flags.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store

import ru.telvolin.feature_smart_player_impl.domain.SimilarMoviesPlaylist
import ru.telvolin.mtstv.analytics.feature.playback.PlaybackStartCause
import ru.telvolin.mtstv.common.media.vod.SeriesInfo
import ru.telvolin.mtstv.huawei.api.data.entity.base.Chapter
import ru.elsavo.common_api.Vod
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.entity.report.PlayVodEntity

/**
 * adUrl has no default but comes after defaulted parameters, so callers must name it or pass every
 * earlier argument by position; left out, the other defaults give 0, AUTO, null and false.
 */
class PlayerMsgInitPlayerSuccessPlatform(
    val playVodEntity: PlayVodEntity,
    val vod: Vod,
    val seriesInfo: SeriesInfo?,
    val similarMoviesPlaylist: SimilarMoviesPlaylist?,
    val isEncrypted: Boolean,
    val isTrailerEpisode: Boolean,
    val isContentTrailer: Boolean,
    val chapters: List<Chapter>?,
    val autoPlayCounter: Int = 0,
    val playbackStartCause: PlaybackStartCause = PlaybackStartCause.AUTO,
    val adUrl: String?,
    val searchQuery: String? = null,
    val isAnnounce: Boolean = false
) : PlayerMsg
