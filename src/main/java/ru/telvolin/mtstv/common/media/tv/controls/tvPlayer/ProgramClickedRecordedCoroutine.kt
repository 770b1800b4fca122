/*
 * Handles a program click: a recorded program switches content to a catch-up of that channel and
 * program. Otherwise the view is told it is not recorded.
 */
package ru.telvolin.mtstv.common.media.tv.controls.tvPlayer

import ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl.ChannelSwitcherActionState
import ru.elsavo.common_api.entity.channel.ChannelForUi
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI

internal fun TvPlayerViewController.programClickedRecordedCoroutine(
    recorded:Boolean,
    channelForUi: ChannelForUi,
    playbillDetailsForUi: PlaybillDetailsForUI
    ) {
    if (recorded) {
        onContentSwitchedCallback(
            ChannelSwitcherActionState.SimpleCatchup(
                channelForUi,
                playbillDetailsForUi
            )
        )
    } else {
        // This path switches no content; it only queues an event for the view.
        eventsQueue.offer(TvPlayerEvent.ProgramIsNotRecorded)
    }
}
