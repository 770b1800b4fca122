/*
 * Connects reminder operations in HuaweiReminderUseCase to observable streams for program
 * reminders. From construction onward, each emission of the use case's reminderSubject is
 * forwarded to the reminder event stream. Create and delete calls run in viewModelScope. On
 * success they post the resulting Reminder to the create or delete LiveData, and any thrown error
 * goes to liveErrorNotifier. Local lookup, local delete and pushing passed reminders report no
 * result, except for getLocalReminder's nullable return.
 */
package ru.telvolin.mtstv.common.reminder

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.telvolin.mtstv.LiveEvent
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiReminderUseCase
import ru.telvolin.mtstv.reminder.api.Reminder
import ru.telvolin.mtstv.reminder.api.ReminderProgramViewModel
import ru.elsavo.common_api.DispatcherIo
import timber.log.Timber

class ReminderProgramViewModelImpl(
    private val reminderUseCase: HuaweiReminderUseCase, private val dispatcherIo: DispatcherIo,
) : ReminderProgramViewModel() {
    private val reminderMutableLiveData = LiveEvent<Reminder>()
    override fun getReminderLiveData(): LiveEvent<Reminder> = reminderMutableLiveData
    private val createReminderMutableLiveData = MutableLiveData<Reminder>()
    private val deleteReminderMutableLiveData = MutableLiveData<Reminder>()

    init {
        // The collection lives as long as viewModelScope. If the upstream flow throws, catch posts
        // the error and the collection then completes, so no later reminders are forwarded.
        reminderUseCase
            .reminderSubject
            .onEach(reminderMutableLiveData::postValue)
            .catch { liveErrorNotifier.postValue(it) }
            .launchIn(viewModelScope)
    }

    override fun createProgramReminder(reminderTime: Long, programId: String, channelId: String) {
        viewModelScope.launch {
            // A failure in the local lookup or in the fresh create lands in onFailure below and is
            // posted to liveErrorNotifier.
            runCatching {
                val localReminder = reminderUseCase.getLocalReminder(programId)
                if (localReminder != null) {
                    // An existing reminder is replaced: delete it remotely, then create it again
                    run {
                        // A failed remote delete is ignored here, and creation is still attempted.
                        runCatching { reminderUseCase.deleteReminder(Reminder.ContentType.PROGRAM, programId) }
                        runCatching {
                            val reminder = Reminder.ProgramReminder(
                                programId,
                                null,
                                Reminder.ReminderType.COMMON,
                                channelId,
                                reminderTime,
                            )
                            reminderUseCase.createReminder(reminder)
                        }.onSuccess { createReminderMutableLiveData.postValue(it) }
                            .onFailure { liveErrorNotifier.postValue(it) }
                    }
                    // The block above posts the recreated reminder or the error, so nothing more
                    // is posted for this call.
                    return@launch
                } else {
                    Timber.i("Local reminder not founded")
                    val reminder = Reminder.ProgramReminder(
                        programId,
                        null,
                        Reminder.ReminderType.COMMON,
                        channelId,
                        reminderTime,
                    )
                    reminderUseCase.createReminder(reminder)
                }
            }.onSuccess { createReminderMutableLiveData.postValue(it) }
                .onFailure { liveErrorNotifier.postValue(it) }
        }
    }

    override fun getCreateReminderLiveData(): MutableLiveData<Reminder> = createReminderMutableLiveData
    override fun getDeleteReminderLiveData(): MutableLiveData<Reminder> = deleteReminderMutableLiveData

    override suspend fun getLocalReminder(programId: String): Reminder? {
        // Both a missing reminder and a thrown lookup error come back as null, so a caller cannot
        // tell them apart.
        return withContext(dispatcherIo) { runCatching { reminderUseCase.getLocalReminder(programId) }.getOrNull() }
    }

    override fun deleteLocalProgramReminder(programId: String) {
        // Any failure is dropped without being posted anywhere.
        viewModelScope.launch { runCatching { reminderUseCase.deleteLocalReminder(programId) } }
    }

    override fun deleteProgramReminder(programId: String, channelId: String?) {
        viewModelScope.launch {
            runCatching {
                reminderUseCase.deleteReminder(Reminder.ContentType.PROGRAM, programId)
                // The posted value is built from the ids alone with the two-argument constructor.
                // It is only reached if the remote delete did not throw.
                Reminder.ProgramReminder(
                    programId,
                    channelId,
                )
            }.onSuccess { deleteReminderMutableLiveData.postValue(it) }
                .onFailure { liveErrorNotifier.postValue(it) }
        }
    }

    override fun pushPassedReminders() {
        // As with the local delete, failures are discarded and nothing is posted.
        viewModelScope.launch { runCatching { reminderUseCase.pushPassedReminders() } }
    }
}
