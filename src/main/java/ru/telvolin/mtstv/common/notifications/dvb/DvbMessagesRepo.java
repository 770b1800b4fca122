package ru.telvolin.mtstv.common.notifications.dvb;

/**
 * Контракт репозитория для DVB сообщений
 */
public interface DvbMessagesRepo {

    /** Marks the operator mail with this text and date as read. */
    void markMessageAsRead(String message, String date);

    /** Deletes the operator mail with this text and date. */
    void deleteMessage(String message, String date);
}
