package ru.telvolin.mtstv.huawei.api.domain.usecase;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import ru.telvolin.mtstv.reminder.api.Reminder;

/**
 * Plain calls are mixed with suspend functions; those taking a Continuation must run in a
 * coroutine.
 */
public interface HuaweiReminderUseCase {

    Flow getReminderSubject();

    java.lang.Object fetchAllReminders(@org.jetbrains.annotations.NotNull()
    Continuation p0);

    /**
     * pushReminder returns at once, while createReminder suspends until its result is ready.
     */
    void pushReminder(@org.jetbrains.annotations.NotNull()
    Reminder reminder);

    void stopReminders();

    java.lang.Object createReminder(@org.jetbrains.annotations.NotNull()
    Reminder reminder, @org.jetbrains.annotations.NotNull()
    Continuation p1);

    /**
     * Deletion needs the content type together with the reminder id.
     */
    java.lang.Object deleteReminder(@org.jetbrains.annotations.NotNull()
    Reminder.ContentType reminderType, @org.jetbrains.annotations.NotNull()
    java.lang.String reminderId, @org.jetbrains.annotations.NotNull()
    Continuation p2);

    java.lang.Object getLocalReminder(@org.jetbrains.annotations.NotNull()
    java.lang.String eventId, @org.jetbrains.annotations.NotNull()
    Continuation p1);

    java.lang.Object deleteLocalReminder(@org.jetbrains.annotations.NotNull()
    java.lang.String reminderId, @org.jetbrains.annotations.NotNull()
    Continuation p1);

    java.lang.Object selectPassedReminders(@org.jetbrains.annotations.NotNull()
    Continuation p0);

    java.lang.Object pushPassedReminders(@org.jetbrains.annotations.NotNull()
    Continuation p0);

    java.lang.Object searchReminders(int page, int count, @org.jetbrains.annotations.NotNull()
    Continuation p2);
}
