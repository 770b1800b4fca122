package ru.elsavo.huawei_api.z_huawei_temp.data.repo.mapper.channels

import ru.telvolin.mtstv.huawei.api.data.entity.ChannelComposed
import ru.telvolin.mtstv.huawei.api.data.mapper.channels.RegionalChannelsResult
import ru.telvolin.mtstv.huawei.api.data.mapper.channels.RegionalizationCommonMapper

/**
 * A channel stays when it names no broadcast time zones (it is the same everywhere) or names
 * [timeZone]. When regional channels exist but none is broadcast for [timeZone], the zone is taken
 * as incorrect; the channels kept are then only those without zones.
 */
class RegionalizationCommonMapperImpl : RegionalizationCommonMapper {

    override fun filterRegionalChannels(channels: List<ChannelComposed>, timeZone: String): RegionalChannelsResult {
        val filtered = channels.filter { it.broadcastTimezones.isEmpty() || it.broadcastTimezones.contains(timeZone) }
        val hasRegional = channels.any { it.broadcastTimezones.isNotEmpty() }
        val zoneMatched = channels.any { it.broadcastTimezones.contains(timeZone) }
        return if (hasRegional && !zoneMatched) RegionalChannelsResult.TimezoneIncorrect(filtered)
        else RegionalChannelsResult.Success(filtered)
    }
}
