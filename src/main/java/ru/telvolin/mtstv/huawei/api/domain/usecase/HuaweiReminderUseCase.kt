package ru.telvolin.mtstv.huawei.api.domain.usecase

import kotlinx.coroutines.flow.Flow
import ru.telvolin.mtstv.huawei.api.data.entity.reminder.QueryReminderResult
import ru.telvolin.mtstv.reminder.api.Reminder

/**
 * Plain calls are mixed with suspend functions; the suspend ones must run in a coroutine.
 */
interface HuaweiReminderUseCase {

    /** Reminders that fire (pushed or passed), for the notification screen. */
    val reminderSubject: Flow<Reminder>

    suspend fun fetchAllReminders()

    /**
     * pushReminder returns at once, while createReminder suspends until its result is ready.
     */
    fun pushReminder(reminder: Reminder)

    fun stopReminders()

    suspend fun createReminder(reminder: Reminder): Reminder

    /**
     * Deletion needs the content type together with the reminder id.
     */
    suspend fun deleteReminder(contentType: Reminder.ContentType, id: String)

    suspend fun getLocalReminder(eventId: String): Reminder?

    suspend fun deleteLocalReminder(reminderId: String)

    suspend fun selectPassedReminders(): List<Reminder>

    suspend fun pushPassedReminders()

    suspend fun searchReminders(page: Int, count: Int): QueryReminderResult
}
