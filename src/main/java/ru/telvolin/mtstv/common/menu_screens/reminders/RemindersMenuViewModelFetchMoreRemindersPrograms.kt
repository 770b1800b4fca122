package ru.telvolin.mtstv.common.menu_screens.reminders

// Page size: used as the request limit and as the offset step
private const val LIMIT = 50

suspend fun RemindersMenuViewModel.fetchMoreRemindersPrograms() {
    runCatching {
        reminderUseCase.searchReminders(offset + LIMIT, LIMIT)
    }.onSuccess { reminders ->
        offset += LIMIT
        // A page shorter than LIMIT, or a null list, marks the end of the reminders.
        finish = reminders.reminders.orEmpty().size < LIMIT
        newReminders.postValue(reminders.reminders.orEmpty())
    }.onFailure {
        liveErrorNotifier.postValue(it)
    }
}
