/*
 * Turns a player-initialisation callback into a content switch by wrapping the current channel and
 * its optional playbill in a Live state.
 */
package ru.telvolin.mtstv.common.media.tv

import ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl.ChannelSwitcherActionState
import ru.elsavo.common_api.entity.channel.ChannelForUi
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI

class TvPlayerWithControlsViewInitPlayer1(
    private val view: TvPlayerWithControlsView
) : Function2<ChannelForUi, PlaybillDetailsForUI?, Unit>{
    override fun invoke(currentChannel: ChannelForUi, playbill: PlaybillDetailsForUI?) {
        // A null playbill passes straight into the Live state.
        view.onContentSwitched(
            ChannelSwitcherActionState.Live(
                currentChannel,
                playbill,
            )
        )
    }

}
