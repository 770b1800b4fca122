package ru.telvolin.mtstv.huawei.api.data.mapper

import android.icu.text.SimpleDateFormat
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.telvolin.mtstv.huawei.api.data.entity.base.AuthorizeResult
import ru.telvolin.mtstv.huawei.api.data.entity.tv.TvReplayModel

/**
 * Builds the catch-up cards of search results: the past programme [AuthorizeResult.Playbill] of a
 * channel. A programme with no name gets [noProgramText].
 */
class TvReplaysMapper(
    private val noProgramText: String,
    val replayDateFormat: SimpleDateFormat,
) {

    fun map(playbill: AuthorizeResult.Playbill, channel: ChannelForPlaying): TvReplayModel = TvReplayModel(
        programImageUrl = "",
        channelLogoUrl = channel.icon,
        programName = playbill.name ?: noProgramText,
        channel = channel,
        startTime = 0L,
        endTime = 0L,
        playbillId = playbill.id,
    )
}
