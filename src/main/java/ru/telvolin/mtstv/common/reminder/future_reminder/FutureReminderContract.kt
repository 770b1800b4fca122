package ru.telvolin.mtstv.common.reminder.future_reminder

/** What the reminder screen asks of FutureReminderProgramViewModel.executeIntent. */
sealed interface FutureReminderProgramIntent

/** Opens the choice of how long before the start to remind. */
object OnRemindButtonClick : FutureReminderProgramIntent

/** Creates the reminder [reminderTime] before the start. */
data class RemindButtonClick(val reminderTime: ReminderTime) : FutureReminderProgramIntent

object OnRemoveRemindClick : FutureReminderProgramIntent

object OnBackPressed : FutureReminderProgramIntent

/** One-off messages the screen shows in a snackbar. */
sealed interface FutureReminderProgramEvent

typealias FutureReminderEvent = FutureReminderProgramEvent

/** The program starts in less than five minutes, so no reminder can be set. */
object LessThen5Minutes : FutureReminderProgramEvent

object OnCreateRemindFailed : FutureReminderProgramEvent

object OnRemoveRemindFailed : FutureReminderProgramEvent

/** A reminder offset of [value] minutes before the start, with its button [title]. */
data class ReminderTime(val value: Int, val title: String)
