/*
 * Builds the channel-playback record required by PlayChannelEntity from a ChannelForPlaying and
 * its PlayChannelResponse. The companion factory copies the channel's ids and the response's URL
 * and product id into one data class.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.repo.entity.report

import ru.telvolin.mtstv.huawei.api.data.entity.report.PlayChannelEntity
import ru.telvolin.mtstv.huawei.api.domain.model.channels.BusinessType
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.channels.PlayChannelResponse

/**
 * playURL is declared var, so it can be reassigned after construction. The other fields are
 * read-only.
 */
data class PlayChannelEntityImpl(
    override var playURL: String,
    override val channelId: String,
    override val mediaId: String,
    val subjectId: String,
    val productId: String,
    override val playbillId: String?,
    override val businessType: BusinessType = BusinessType.BTV,
    override val externalId: String,
) : PlayChannelEntity {

    companion object {
        /**
         * A missing URL, product id or playbillId becomes an empty string, so a null playbillId
         * yields "". subjectId is always "", and businessType keeps its BTV default.
         */
        fun fromPlayChannelResponse(
            channel: ChannelForPlaying,
            playChannelResponse: PlayChannelResponse,
            playbillId: String? = null,
        ) = PlayChannelEntityImpl(
            playURL = playChannelResponse.playURL ?: "",
            channelId = channel.platormId,
            mediaId = channel.liveTvId,
            subjectId = "",
            productId = playChannelResponse.authorizeResult?.productID ?: "",
            playbillId = playbillId ?: "",
            externalId = channel.epgId,
        )
    }
}
