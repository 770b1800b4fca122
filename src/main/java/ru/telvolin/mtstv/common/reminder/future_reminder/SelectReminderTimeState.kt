/*
 * State carrying the inherited url, title and description, plus the reminder times on offer.
 */
package ru.telvolin.mtstv.common.reminder.future_reminder

data class SelectReminderTimeState(
    override val url: String,
    override val title: String,
    override val description: String,
    val reminderTimes: List<ReminderTime>
) : State
