/*
 * Holds a notification count and an unread-messages flag, both set once in the constructor and
 * final.
 */
package ru.telvolin.mtstv.common.notifications;

public final class NotificationCounterState {
    public final int count;
    public final boolean hasUnreadMessages;

    public NotificationCounterState(int count, boolean hasUnreadMessages) {
        this.count = count;
        this.hasUnreadMessages = hasUnreadMessages;
    }
}
