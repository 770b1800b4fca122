package ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl

sealed class ChannelSwitchEvent {
    /**
     * Index into the channel list; animated defaults to true, so pass false explicitly.
     */
    data class ScrollToChannel(
        val selectedChannelIndex: Int,
        val animated: Boolean = true,
    ) : ChannelSwitchEvent()
}
