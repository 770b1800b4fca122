package ru.telvolin.mtstv.common.notifications.dvb;

/**
 * Контракт репозитория для DVB сообщений
 */
public interface DvbMessagesRepo {


}
