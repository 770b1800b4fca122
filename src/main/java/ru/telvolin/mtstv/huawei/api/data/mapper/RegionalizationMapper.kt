package ru.telvolin.mtstv.huawei.api.data.mapper

import ru.telvolin.mtstv.huawei.api.data.entity.ChannelComposed
import ru.telvolin.mtstv.huawei.api.data.mapper.channels.RegionalChannelsResult

/**
 * Keeps the channels the user's region gets: the regional channel versions broadcast for the time
 * zone, as the device type (OTT or IPTV) decides.
 */
interface RegionalizationMapper {

    fun filterRegionalChannels(channels: List<ChannelComposed>, timeZone: String): RegionalChannelsResult

    /** Whether [channel] stays in the list for [timeZone]. */
    fun isChannelAcceptable(channel: ChannelComposed, timeZone: String): Boolean
}
