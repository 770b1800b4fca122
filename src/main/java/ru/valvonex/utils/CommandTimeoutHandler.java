package ru.valvonex.utils;

/** Told when a command watched by ThreadUtils.checkSuccessInTime has not finished in time. */
public interface CommandTimeoutHandler {

    void onError(long deltaTs, Exception exception);
}
