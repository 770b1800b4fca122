/*
 * When the hide timer ends, this leaves the current screen and opens the channel auto-switch
 * screen. It passes the fast-switch channel, converted for playing, and the current program id
 * only during catch-up.
 */
package ru.telvolin.mtstv.common.media.tv

import ru.telvolin.mtstv.common.ChannelAutoSwitchScreen
import ru.elsavo.common_api.entity.channel.ChannelForPlaying

class TvPlayerWithControlsViewOnTimerHideEndedCallBack1(
    private val view: TvPlayerWithControlsView
) : Function0<Unit>{
    override fun invoke() {
        // The player state is read before router.exit() runs.
        val playerState = view.tvPlayer.currentState
        // If channelForFastSwitching returns null, the screen receives a null channel.
        val channel = view.channelForFastSwitching()?.let { it1 ->
            ChannelForPlaying.fromChannelForUi(
                it1
            )
        }
        view.router.exit()
        view.router.navigateTo(
            ChannelAutoSwitchScreen(
                channel, when (playerState.type) {
                    TvPlayerState.PlaybackType.CATCHUP -> playerState.program?.id
                    else -> null
                }
            )
        )
    }

}
