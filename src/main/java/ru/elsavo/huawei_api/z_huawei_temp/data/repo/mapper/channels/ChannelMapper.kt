/*
 * Builds the app's channel list from the platform's separate static and dynamic responses, joining
 * them by id and ordering them by channel number. It can also split a channel that has several
 * streams into one channel per stream, each carrying only the rights of its own stream. It also
 * builds the fixed-shape request for a time window of programmes, paged 100 at a time.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.repo.mapper.channels

import ru.telvolin.mtstv.huawei.api.data.entity.ChannelComposed
import ru.telvolin.mtstv.huawei.api.data.entity.vod.findCustomFieldStringListByName
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.channels.PlaybillsRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.channels.ChannelDynamicResponse
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.channels.ChannelStaticResponse

object ChannelMapper {
    /**
     * The custom field whose string list becomes the channel's broadcast time zones.
     */
    private const val KEY_BROADCAST_TZ = "broadcastTz"

    /**
     * Joins static and dynamic properties by channel id; a channel without dynamic properties (no
     * number, no rights) is dropped. Channels come sorted by number.
     */
    fun composeChannels(static: ChannelStaticResponse, dynamic: ChannelDynamicResponse): List<ChannelComposed> {
        // If two dynamic entries share an id, the later one wins.
        val dynamicById = dynamic.channelDynamicProperties.associateBy { it.id }
        // Static entries without an id are dropped before the join.
        return static.channels.mapNotNull { staticProps ->
            val id = staticProps.id ?: return@mapNotNull null
            val dynamicProps = dynamicById[id] ?: return@mapNotNull null
            // With no customFields or no such field, the time zones are empty, and the
            // regionalization filter keeps such a channel in every zone. sortedBy is stable, so
            // channels with equal numbers keep the static response's order.
            ChannelComposed(
                id = id,
                static = staticProps,
                dynamic = dynamicProps,
                broadcastTimezones = staticProps.customFields
                    ?.let { findCustomFieldStringListByName(KEY_BROADCAST_TZ, it) }.orEmpty(),
                isBlocked = false,
                isFavourite = false,
            )
        }.sortedBy { it.dynamic.normalizedChannelNo }
    }

    /** One channel per physical channel (stream), each with that stream's rights only. */
    fun splitByPhysicalChannel(channel: ChannelComposed): List<ChannelComposed> {
        val physicalChannels = channel.static.physicalChannels
        // A channel with no streams or one stream is returned as is, wrapped in a list.
        if (physicalChannels.isNullOrEmpty() || physicalChannels.size == 1) return listOf(channel)
        val rights = channel.dynamic.physicalChannelsDynamicProperties.orEmpty()
        // Each copy keeps the channel id and gets the rights whose id matches its stream. If none
        // match, it gets all rights. For example, streams A and B with rights only for A give copy
        // A the A rights and copy B every right.
        return physicalChannels.map { physical ->
            channel.copy(
                static = channel.static.copy(physicalChannels = listOf(physical)),
                dynamic = channel.dynamic.copy(
                    physicalChannelsDynamicProperties = rights.filter { it.id == physical.ID }.ifEmpty { rights },
                ),
            )
        }
    }

    /** The programmes of [channelIds] between [startTime] and [endTime] (ms), a page from [offset]. */
    fun playbillsByTimeRequest(channelIds: List<String>, startTime: Long, endTime: Long, offset: Int = 0) =
        PlaybillsRequest(
            queryChannel = PlaybillsRequest.QueryChannel(
                channelIds = channelIds,
                contentType = "CHANNEL",
                isReturnAllMedia = "0",
            ),
            queryPlaybill = PlaybillsRequest.QueryPlaybill(
                type = "2",
                startTime = startTime.toString(),
                endTime = endTime.toString(),
                detailType = "2",
                count = "100",
                offset = offset.toString(),
                isFillProgram = "1",
                sortType = "STARTTIME:ASC",
            ),
            needChannel = "0",
        )
}
