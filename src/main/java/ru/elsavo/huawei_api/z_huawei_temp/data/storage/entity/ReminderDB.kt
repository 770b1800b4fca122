/*
 * Holds a stored program reminder and maps it back to the reminder API type, passing a null
 * channel or time through unchanged.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.storage.entity

import ru.telvolin.mtstv.reminder.api.Reminder

data class ReminderDB(
    var programId: String,
    var channelId: String?,
    var time: Long?
) {
    // always ProgramReminder
    fun toReminder(): Reminder =
        Reminder.ProgramReminder(
            contentID = programId,
            channelID = channelId,
            reminderTime = time,
        )
}
