/*
 * Message carrying an Ivi playable media item with its VOD id, external id, titles, age rating,
 * trailer and smoke flags, start cause and VOD report.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store

import ru.telvolin.mtstv.analytics.feature.playback.PlaybackStartCause
import ru.telvolin.mtstv.common.media.vod.SeriesInfo
import ru.telvolin.mtstv.huawei.api.data.entity.report.VodReport
import ru.drateza.ivi_player_client.IviPlayableMedia

/**
 * Only seasonId and seriesId have defaults (null); every other field must be supplied by the
 * caller.
 */
class PlayerMsgIviPlayNext(
    val iviPlayableMedia: IviPlayableMedia,
    val seriesInfo: SeriesInfo?,
    val isTrailer: Boolean,
    val vodId: String,
    val seasonId: String? = null,
    val seriesId: String? = null,
    val subtitle: String,
    val externalId: String,
    val playbackStartCause: PlaybackStartCause,
    val vodReportEntity: VodReport,
    val isSmoke: Boolean,
    val title: String,
    val ageRating: String
) : PlayerMsg
