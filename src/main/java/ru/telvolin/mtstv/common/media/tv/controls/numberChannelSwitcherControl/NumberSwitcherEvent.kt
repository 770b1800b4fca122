package ru.telvolin.mtstv.common.media.tv.controls.numberChannelSwitcherControl

import ru.telvolin.mtstv.common.media.tv.controls.Event
import ru.elsavo.common_api.entity.channel.ChannelForUi

sealed class NumberSwitcherEvent : Event {
    /** The channels whose numbers start with the digits typed so far. */
    data class UpdateChannels(val channels: List<ChannelForUi>, val number: String) : NumberSwitcherEvent()
}
