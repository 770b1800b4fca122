/*
 * Adapts a catch-up programme to the common program contract, reading the channel ids and name
 * from the attached playback channel, each null when no channel is set.
 */
package ru.telvolin.mtstv.huawei.api.data.entity.tv

import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.telvolin.mtstv.huawei.api.domain.model.common.ProgramCommonModel

/** A past programme that can be watched again (catch-up); times are epoch milliseconds. */
data class TvReplayModel(
    val programImageUrl: String,
    val channelLogoUrl: String,
    val programName: String,
    val channel: ChannelForPlaying?,
    val startTime: Long,
    val endTime: Long,
    val playbillId: String? = null,
    override var shelfId: String = "",
    override var shelfName: String = "",
) : ProgramCommonModel {

    /**
     * Fixed to true: a replay is always catch-up.
     */
    override val isCatchUp: Boolean
        get() = true

    /**
     * An absent playbill id gives an empty card id.
     */
    override val cardId get() = playbillId.orEmpty()

    override val channelGid get() = channel?.epgId

    override val channelId get() = channel?.platormId

    override val channelName get() = channel?.name

    override val title get() = programName
}
