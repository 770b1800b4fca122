package ru.telvolin.mtstv.common.media.tv.controls.tvPlayer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import ru.elsavo.common_api.entity.channel.ChannelForUi

suspend fun getEpgCurrentChannelPlayBill(
    controller: TvPlayerViewController,
    channel: ChannelForUi
) {
    with(controller) {
        val currentPrograms = epgFacade.getPrograms(channel, currentContent.program).await()
        val allPrograms = getProgramsWithIcons(currentPrograms).toMutableList()
        val (sortedPrograms, index) = sortPrograms(allPrograms)

        // The first window is shown before the extra requests, so the UI does not wait for them.
        withContext(Dispatchers.Main) {
            channelBillBlock(sortedPrograms, index)
        }

        // current program is close to the start: load earlier programs
        if (index < 15) {
            // Earlier programs are fetched only for catch-up channels. Later programs are always
            // fetched when needed.
            if (channel.isCatchUpAvailable()) {
                val programsBefore = epgFacade.getProgramsBefore(
                    channel,
                    currentPrograms.first()
                ).await()
                allPrograms.addAll(
                    getProgramsWithIcons(programsBefore)
                )
            }
        }

        // current program is close to the end: load later programs
        if (index > sortedPrograms.size - 15) {
            val programsAfter = epgFacade.getProgramsAfter(
                channel,
                currentPrograms.last()
            ).await()
            allPrograms.addAll(
                getProgramsWithIcons(programsAfter)
            )
        }

        // New programs were appended unsorted, so the list is re-sorted and the index recomputed
        // against the merged list.
        val (finalList, finalIndex) = sortPrograms(allPrograms)

        withContext(Dispatchers.Main) {
            channelBillBlockFinal(finalList, finalIndex)
        }
    }
}
