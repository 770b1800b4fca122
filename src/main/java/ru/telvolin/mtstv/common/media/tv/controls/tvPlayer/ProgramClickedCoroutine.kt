/*
 * Fetches full details for a clicked guide program and decides whether it is recorded. The flag
 * and details then go to programClickedRecordedCoroutine on the main dispatcher.
 */
package ru.telvolin.mtstv.common.media.tv.controls.tvPlayer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

import ru.elsavo.common_api.entity.channel.ChannelForUi
import ru.elsavo.common_api.entity.channel.EpgBottomProgramForUI

suspend fun TvPlayerViewController.programClickedCoroutine(program: EpgBottomProgramForUI, channelForUi: ChannelForUi) {
    val playbillDetailsForUi = epgFacade.getProgramById(program.id, true).await()
    // Either flag being true is enough; if reading the details' flag throws, only the clicked
    // item's flag decides.
    val isRecorded:Boolean = try {
        program.isRecorded || playbillDetailsForUi.isRecorded
    } catch (t: Throwable) {
        program.isRecorded
    }
    val coroutineDispatcher = Dispatchers.Main
    withContext(coroutineDispatcher) {
        programClickedRecordedCoroutine(isRecorded, channelForUi,playbillDetailsForUi)
    }
}
