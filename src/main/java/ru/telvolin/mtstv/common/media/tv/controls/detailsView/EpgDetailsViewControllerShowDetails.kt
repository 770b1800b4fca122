/*
 * Fetches an updated copy of the playbill through the guide facade on the IO dispatcher and awaits
 * it. On the main dispatcher it then stores the copy as the held program, queues its rendering and
 * refreshes the state and description. The caller's visibility callback runs last.
 */
package ru.telvolin.mtstv.common.media.tv.controls.detailsView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI

suspend fun EpgDetailsViewController.showDetails(
    playbill: PlaybillDetailsForUI,
    withFocus: Boolean,
    changeBlocksVisibility: () -> Unit,
) {
    withContext(Dispatchers.IO){
        val program = epgFacade.updateProgram(playbill).await()

        withContext(Dispatchers.Main){
            this@showDetails.program = program

            eventsQueue.offer(EpgDetailsEvent.RenderDetails(program))

            updateUI(program)
            changeBlocksVisibility()
        }
    }
}
