package ru.telvolin.mtstv.huawei.api.data.mapper.channels

import ru.elsavo.common_api.entity.channel.ChannelForUi
import ru.telvolin.epg_domain.model.ChannelFilterResult
import ru.telvolin.mtstv.huawei.api.data.entity.ChannelComposed

/** Keeps the channels broadcast for the user's time zone (regional channel versions). */
interface RegionalizationCommonMapper {
    fun filterRegionalChannels(channels: List<ChannelComposed>, timeZone: String): RegionalChannelsResult
}

/** The channels left for a time zone; [TimezoneIncorrect] when the zone matched no channel's broadcast zones. */
sealed class RegionalChannelsResult {
    abstract val filteredChannels: List<ChannelComposed>

    data class Success(override val filteredChannels: List<ChannelComposed>) : RegionalChannelsResult()

    data class TimezoneIncorrect(override val filteredChannels: List<ChannelComposed>) : RegionalChannelsResult()

    /** The same kind of result for the UI channels. */
    fun map(transform: (ChannelComposed) -> ChannelForUi): ChannelFilterResult = when (this) {
        is Success -> ChannelFilterResult.Success(filteredChannels.map(transform))
        is TimezoneIncorrect -> ChannelFilterResult.TimezoneIncorrectError(filteredChannels.map(transform))
    }
}
