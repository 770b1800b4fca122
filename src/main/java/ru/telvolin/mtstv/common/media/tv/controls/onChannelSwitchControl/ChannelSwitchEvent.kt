/*
 * Defines the closed set of events the channel switcher sends: a new UI state, a request to open
 * profile settings along with the channel playing, switches to other controls or screens, hiding
 * the control, closing the player, and scrolling to a channel.
 */
package ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl

import ru.telvolin.mtstv.common.media.tv.controls.Event
import ru.telvolin.mtstv.huawei.api.domain.model.ProfileForUI
import ru.elsavo.common_api.entity.channel.ChannelForPlaying

sealed class ChannelSwitchEvent : Event {
    /** The switcher's look changed. */
    data class UpdateUi(val state: ChannelSwitcherUiState) : ChannelSwitchEvent()

    /** Open the profile's settings; [profilesCount] is -1 for a profile that isn't the admin. */
    data class ProfileSettings(
        val profile: ProfileForUI,
        val profilesCount: Int,
        val channel: ChannelForPlaying,
    ) : ChannelSwitchEvent()

    object ShowPlayControls : ChannelSwitchEvent()
    object ShowEpg : ChannelSwitchEvent()
    object ShowOnBoarding : ChannelSwitchEvent()
    object HideControl : ChannelSwitchEvent()
    object ClosePlayer : ChannelSwitchEvent()

    /**
     * animated defaults to true, so a caller must pass false to move to selectedChannelIndex
     * without animation.
     */
    data class ScrollToChannel(
        val selectedChannelIndex: Int,
        val animated: Boolean = true,
    ) : ChannelSwitchEvent()
}
