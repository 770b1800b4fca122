/*
 * Stops the hide timer and switches the channel switcher to a stub menu chosen by classId.
 */
package ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl

internal class ShowBlockedChannelMenuLambda(
    private val controller: OnChannelSwitchViewController,
    private val classId: Int
) {
    operator fun invoke() {
        // classId 0 selects the blocked-channel menu, and any other value selects the subscribe
        // menu.
        when (classId) {
            0 -> {
                controller.stopHideTimer()
                controller.updateChannelSwitcherState(ChannelSwitcherUiState.Stub.BlockedChannelMenu)
            }
            else -> {
                controller.stopHideTimer()
                // With no current channel, the timer is still stopped but the state stays
                // unchanged.
                controller.channel?.let {
                    controller.updateChannelSwitcherState(ChannelSwitcherUiState.Stub.SubscribeMenu(it))
                }
            }
        }
    }
}
