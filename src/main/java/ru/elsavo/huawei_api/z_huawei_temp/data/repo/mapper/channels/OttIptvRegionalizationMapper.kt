package ru.elsavo.huawei_api.z_huawei_temp.data.repo.mapper.channels

import ru.elsavo.common_api.dom.getting_device_type.BoxDeviceType
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType
import ru.telvolin.mtstv.huawei.api.data.entity.ChannelComposed
import ru.telvolin.mtstv.huawei.api.data.mapper.RegionalizationMapper
import ru.telvolin.mtstv.huawei.api.data.mapper.channels.RegionalChannelsResult
import ru.telvolin.mtstv.huawei.api.data.mapper.channels.RegionalizationCommonMapper

/**
 * Regional channel versions for the boxes that receive channels over the network (OTT and IPTV):
 * the time-zone rule of [iptvRegionalizationMapper], the one the channel list uses. Other box
 * types keep every channel.
 */
class OttIptvRegionalizationMapper(
    private val getDeviceType: GetDeviceType,
    private val iptvRegionalizationMapper: RegionalizationCommonMapper,
) : RegionalizationMapper {

    override fun filterRegionalChannels(channels: List<ChannelComposed>, timeZone: String): RegionalChannelsResult =
        when (getDeviceType.getUnsafeDeviceType()) {
            BoxDeviceType.OTT, BoxDeviceType.IPTV -> iptvRegionalizationMapper.filterRegionalChannels(channels, timeZone)
            else -> RegionalChannelsResult.Success(channels)
        }

    override fun isChannelAcceptable(channel: ChannelComposed, timeZone: String): Boolean =
        filterRegionalChannels(listOf(channel), timeZone).filteredChannels.isNotEmpty()
}
