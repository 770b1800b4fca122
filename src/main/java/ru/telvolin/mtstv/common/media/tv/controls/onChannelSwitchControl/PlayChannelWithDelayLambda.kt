/*
 * Sends the action state's type, channel and program to the controller's playChannel, adding the
 * bookmark only for a BookmarkCatchup state.
 */
package ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl

internal class PlayChannelWithDelayLambda(
    private val state: ChannelSwitcherActionState,
    private val controller: OnChannelSwitchViewController
) {

    operator fun invoke() {

        // state is a private val, so the is-check already smart-casts it and the explicit cast is
        // redundant.
        when (state) {
            is ChannelSwitcherActionState.BookmarkCatchup -> {
                controller.playChannel(
                    state.type,
                    state.channel,
                    state.program,
                    (state as ChannelSwitcherActionState.BookmarkCatchup).bookmark
                )
            }
            else -> {
                // Every other state passes no bookmark.
                controller.playChannel(
                    state.type,
                    state.channel,
                    state.program,
                    null
                )
            }
        }
    }
}
