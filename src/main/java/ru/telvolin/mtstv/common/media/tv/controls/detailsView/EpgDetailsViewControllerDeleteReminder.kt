/*
 * Deletes the reminder for the held program, by its id and with the program content type. It then
 * refreshes the state and description on the main dispatcher. Without a held program it does
 * nothing.
 */
package ru.telvolin.mtstv.common.media.tv.controls.detailsView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.telvolin.mtstv.reminder.api.Reminder

internal fun EpgDetailsViewController.deleteReminder() {
    program?.let { program ->
        scope.launch {
            reminderUseCase.deleteReminder(
                contentType = Reminder.ContentType.PROGRAM,
                id = program.id,
            )
            withContext(Dispatchers.Main) {
                updateUI()
            }
        }
    }
}
