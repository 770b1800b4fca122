package ru.valvonex.utils;

/** Told when a command watched by ThreadUtils.checkSuccessInTime has not finished in time. */
public interface CommandTimeoutHandler {

    void handleTimeout(long deltaTs, Exception exception);
}
