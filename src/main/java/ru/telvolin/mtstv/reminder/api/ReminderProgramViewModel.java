/*
 * Abstract view model contract for creating, deleting and looking up program reminders, with
 * results exposed through live data and a suspending local lookup.
 */
package ru.telvolin.mtstv.reminder.api;

import androidx.lifecycle.MutableLiveData;

import kotlin.coroutines.Continuation;

import ru.telvolin.mtstv.LiveEvent;
import ru.telvolin.mtstv.core.rx_utils.RxViewModel;

public abstract class ReminderProgramViewModel extends RxViewModel {
    public abstract LiveEvent getReminderLiveData();
    public abstract MutableLiveData<Reminder> getCreateReminderLiveData();
    public abstract MutableLiveData<Reminder> getDeleteReminderLiveData();
    public abstract void createProgramReminder(long startTime, String channelId, String eventId);
    public abstract void deleteProgramReminder(String channelId, String eventId);
    public abstract void deleteLocalProgramReminder(String eventId);
    public abstract void pushPassedReminders();
    /**
     * This is a Kotlin suspending function as seen from Java. The continuation receives the
     * result, and the Object return value may be the coroutine suspend marker instead of a value.
     */
    public abstract Object getLocalReminder(String eventId, Continuation $completion);
}
