package ru.valvonex.logging.applog;

import java.util.Date;

import ru.valvonex.models.AppLog;

/** Stored request log of the SDK, exported with the app log. */
public interface ILogDatabase {

    void insertAppLog(AppLog appLog);

    AppLog[] getAppLog();

    AppLog[] getAppLogFromDate(Date date);
}
