/*
 * Decides whether a program can be played as a recording. A copy already flagged as recorded is
 * accepted; otherwise the program is fetched by id and its flag is read. A recorded program is
 * handed to the contract's switch callback as a simple catch-up action for the channel. Otherwise
 * a not-recorded event is queued, all on the main dispatcher.
 */
package ru.telvolin.mtstv.common.media.tv.controls.detailsView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

import ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl.ChannelSwitcherActionState
import ru.elsavo.common_api.entity.channel.ChannelForUi
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI

internal suspend fun EpgDetailsViewController.showRecord(program: PlaybillDetailsForUI, channel: ChannelForUi) {
    withContext(Dispatchers.IO) {
        // Falls back to the server copy of the program; a failed lookup counts as not recorded
        val isRecorded = if (program.isRecorded) {
            true
        } else {
            // Any exception thrown by the lookup or the await yields false, so the not-recorded
            // event is shown instead of an error propagating.
            runCatching { epgFacade.getProgramById(program.id.toString()).await().isRecorded }.getOrDefault(false)
        }
        withContext(Dispatchers.Main) {
            if (isRecorded) {
                detailsContract.onContentSwitchedCallback.invoke(ChannelSwitcherActionState.SimpleCatchup(channel, program))
            } else {
                eventsQueue.offer(EpgDetailsEvent.ProgramNotRecorded)
            }
        }
    }
}
