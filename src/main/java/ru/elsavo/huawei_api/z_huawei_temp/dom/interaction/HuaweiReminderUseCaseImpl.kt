/*
 * Keeps the profile's programme reminders both on the platform, through the repository, and in a
 * local copy that records when each one fires. fetchAllReminders pages through the platform list
 * and saves locally each entry that names a programme, and createReminder saves the platform's
 * answer locally too. pushPassedReminders takes the local reminders whose time has passed, emits
 * each on the shared flow and then removes it locally. Most calls switch to the injected
 * dispatcher, but stopReminders launches in this class's own scope and returns before the clearing
 * ends.
 */
package ru.elsavo.huawei_api.z_huawei_temp.dom.interaction

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiReminderRepo
import ru.telvolin.mtstv.huawei.api.data.entity.reminder.QueryReminderResult
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiReminderUseCase
import ru.telvolin.mtstv.reminder.api.Reminder
import timber.log.Timber

/**
 * The profile's programme reminders: kept on the platform, with a local copy per programme that
 * tells when each fires. Fired reminders (pushed or passed) go out through [reminderSubject].
 */
class HuaweiReminderUseCaseImpl(
    private val repo: HuaweiReminderRepo,
    private val dispatcher: CoroutineDispatcher,
) : HuaweiReminderUseCase {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later stopReminders
     * calls still run.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatcher)

    /**
     * tryEmit never suspends: with 16 extra slots and DROP_OLDEST, a full buffer loses its oldest
     * unread reminder instead of the new one. With no subscriber and no replay, an emitted
     * reminder is not kept.
     */
    private val reminders = MutableSharedFlow<Reminder>(extraBufferCapacity = 16, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    override val reminderSubject: Flow<Reminder> = reminders.asSharedFlow()

    /** Loads every reminder of the profile page by page and keeps the actual ones locally. */
    override suspend fun fetchAllReminders() = withContext(dispatcher) {
        var offset = 0
        do {
            val result = repo.searchReminders(offset, PAGE_SIZE)
            result.reminders.orEmpty().mapNotNull { it.toProgramReminder() }.forEach { repo.saveLocalReminder(it) }
            // Pages hold 50 each: a total of 120 gives offsets 0, 50 and 100. A null total stops
            // the loop after the first page.
            offset += PAGE_SIZE
        } while (offset < (result.total ?: 0))
    }

    override fun pushReminder(reminder: Reminder) {
        reminders.tryEmit(reminder)
    }

    /** Drops the local reminders (the profile signs out), so none of them fires any more. */
    override fun stopReminders() {
        scope.launch { runCatching { repo.clearReminders() }.onFailure { Timber.e(it) } }
    }

    override suspend fun createReminder(reminder: Reminder): Reminder = withContext(dispatcher) {
        repo.createReminder(reminder).also { repo.saveLocalReminder(it) }
    }

    override suspend fun deleteReminder(contentType: Reminder.ContentType, id: String) = withContext(dispatcher) {
        repo.deleteReminder(contentType, id)
    }

    override suspend fun getLocalReminder(eventId: String): Reminder? = withContext(dispatcher) {
        repo.getLocalReminder(eventId)
    }

    override suspend fun deleteLocalReminder(reminderId: String) = withContext(dispatcher) {
        repo.deleteLocalReminder(reminderId)
    }

    override suspend fun selectPassedReminders(): List<Reminder> = withContext(dispatcher) {
        repo.selectPassedReminders().map { it.toReminder() }
    }

    /** Fires the reminders whose time has come and forgets them. */
    override suspend fun pushPassedReminders() {
        selectPassedReminders().forEach { reminder ->
            pushReminder(reminder)
            // The reminder is removed locally by its contentID only after it has been emitted.
            deleteLocalReminder(reminder.contentID)
        }
    }

    override suspend fun searchReminders(page: Int, count: Int): QueryReminderResult = withContext(dispatcher) {
        repo.searchReminders(page, count)
    }

    /**
     * An entry without a playbill or a playbill id is dropped. The fire time is the playbill's
     * reminder time, or its start time when that is missing.
     */
    private fun QueryReminderResult.Content.toProgramReminder(): Reminder? {
        val program = playbill ?: return null
        val id = program.id ?: return null
        return Reminder.ProgramReminder(
            contentID = id,
            channelID = program.channel?.id,
            reminderTime = program.reminder?.reminderTime ?: program.startTime,
        )
    }

    private companion object {
        const val PAGE_SIZE = 50
    }
}
