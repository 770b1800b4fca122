/*
 * Decides per call whether regional filtering applies by reading the box type. OTT and IPTV boxes
 * go through the shared regionalization filter. Other box types get their channels back unchanged
 * as a success.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.repo.mapper.channels

import ru.elsavo.common_api.dom.getting_device_type.BoxDeviceType
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType
import ru.telvolin.mtstv.huawei.api.data.entity.ChannelComposed
import ru.telvolin.mtstv.huawei.api.data.mapper.RegionalizationMapper
import ru.telvolin.mtstv.huawei.api.data.mapper.channels.RegionalChannelsResult
import ru.telvolin.mtstv.huawei.api.data.mapper.channels.RegionalizationCommonMapper

/**
 * Regional channel versions apply to OTT and IPTV boxes; the other box types (DVB, TV sets) keep
 * every channel.
 */
class OttIptvRegionalizationMapper(
    private val getDeviceType: GetDeviceType,
    private val iptvRegionalizationMapper: RegionalizationCommonMapper,
) : RegionalizationMapper {

    /**
     * This is a getter, so the box type is read again on each use, not cached at construction.
     */
    private val isRegionalized: Boolean
        get() = getDeviceType.unsafeDeviceType.let { it == BoxDeviceType.OTT || it == BoxDeviceType.IPTV }

    /**
     * The result of the filter is returned unchanged, including a TimezoneIncorrect outcome.
     */
    override fun filterRegionalChannels(channels: List<ChannelComposed>, timeZone: String): RegionalChannelsResult =
        if (isRegionalized) {
            iptvRegionalizationMapper.filterRegionalChannels(channels, timeZone)
        } else {
            RegionalChannelsResult.Success(channels)
        }

    /**
     * Runs the filter on a one-element list and checks only that the channel survived. A
     * TimezoneIncorrect result still counts as acceptable when the channel is in its filtered
     * list.
     */
    override fun isChannelAcceptable(channel: ChannelComposed, timeZone: String): Boolean =
        !isRegionalized || iptvRegionalizationMapper.filterRegionalChannels(listOf(channel), timeZone)
            .filteredChannels.isNotEmpty()
}
