/*
 * Hides program details: it finds the program at index in the current playbill, checks whether it
 * has a reminder, updates focus and queues a HideDetails event.
 */
package ru.telvolin.mtstv.common.media.tv.controls.tvPlayer

import ru.elsavo.common_api.entity.channel.EpgBottomProgramForUI

suspend fun closeDetails(controller: TvPlayerViewController, index: Int, state: State) {
    with(controller) {
        val scrolledList: CurrentPlayBill? = playbill.value
        // A missing playbill, an out-of-range index or a non-program item gives null.
        val program = scrolledList?.content?.getOrNull(index) as? EpgBottomProgramForUI
        val isReminderExist = isReminderExist(program?.id.orEmpty())

        updateFocusState(state)
        eventsQueue.offer(TvPlayerEvent.HideDetails(state, isReminderExist))
    }
}
