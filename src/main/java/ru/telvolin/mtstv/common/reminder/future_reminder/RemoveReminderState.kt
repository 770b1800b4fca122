/*
 * Screen state in which the activity offers a button to remove the reminder.
 */
package ru.telvolin.mtstv.common.reminder.future_reminder

data class RemoveReminderState(
    val about: String,
    override val url: String,
    override val title: String,
    override val description: String
) : State
