package ru.telvolin.epg_domain.model

import ru.elsavo.common_api.entity.channel.ChannelForUi

/**
 * Channels after the region filter; [TimezoneIncorrectError] means the device time zone did not
 * match the region, so the list may be incomplete.
 */
sealed class ChannelFilterResult {
    abstract val filteredChannels: List<ChannelForUi>

    data class Success(override val filteredChannels: List<ChannelForUi>) : ChannelFilterResult()

    data class TimezoneIncorrectError(override val filteredChannels: List<ChannelForUi>) : ChannelFilterResult()

    /** Same kind of result with only the channels [predicate] accepts. */
    fun filter(predicate: (ChannelForUi) -> Boolean): ChannelFilterResult = when (this) {
        is Success -> Success(filteredChannels.filter(predicate))
        is TimezoneIncorrectError -> TimezoneIncorrectError(filteredChannels.filter(predicate))
    }
}
