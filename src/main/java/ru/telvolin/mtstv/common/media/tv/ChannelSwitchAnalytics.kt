/*
 * Stores the pressed key code and chosen channel on the view, then tells the view it switched to
 * that live channel, in that order.
 */
package ru.telvolin.mtstv.common.media.tv

import ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl.ChannelSwitcherActionState
import ru.elsavo.common_api.entity.channel.ChannelForUi

suspend fun notifyChannelSwitched(
    view: TvPlayerWithControlsView,
    keyCode: Int,
    channel: ChannelForUi,
) {
    view.setDataForSwitchChannelAnalytics(keyCode, channel)
    view.onContentSwitched(
        ChannelSwitcherActionState.Live(channel),
    )
}
