package ru.elsavo.huawei_api.z_huawei_temp.data.repo.mapper.channels

import ru.telvolin.mtstv.huawei.api.data.entity.ChannelComposed
import ru.telvolin.mtstv.huawei.api.data.mapper.channels.RegionalChannelsResult
import ru.telvolin.mtstv.huawei.api.data.mapper.channels.RegionalizationCommonMapper

/**
 * Keeps the channels broadcast in [timeZone] and those broadcast everywhere (no time zones). When
 * regional versions exist but none is for [timeZone], the time zone is reported as incorrect.
 */
class RegionalizationCommonMapperImpl : RegionalizationCommonMapper {

    override fun filterRegionalChannels(channels: List<ChannelComposed>, timeZone: String): RegionalChannelsResult {
        val filtered = channels.filter { isChannelAcceptable(it, timeZone) }
        val hasRegionalVersions = channels.any { it.broadcastTimezones.isNotEmpty() }
        val zoneMatched = channels.any { it.broadcastTimezones.contains(timeZone) }
        return if (hasRegionalVersions && !zoneMatched) {
            RegionalChannelsResult.TimezoneIncorrect(filtered)
        } else {
            RegionalChannelsResult.Success(filtered)
        }
    }

    fun isChannelAcceptable(channel: ChannelComposed, timeZone: String): Boolean =
        channel.broadcastTimezones.isEmpty() || channel.broadcastTimezones.contains(timeZone)
}
