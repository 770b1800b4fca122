package ru.valvonex.logging.applog;

import ru.valvonex.models.AppLog;

/** Receives the SDK's request log entries (AppLogger forwards to a custom one, e.g. the database). */
public interface IAppLogger {

    void log(AppLog appLog);
}
