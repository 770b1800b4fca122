package ru.valvonex.storage.db;

import ru.valvonex.logging.applog.IAppLogger;
import ru.valvonex.models.AppLog;

/**
 * Writes the request log entries into the app-log table of the SDK database, where
 * IviSdk.getAppLog reads them back.
 */
public class DatabaseLogger implements IAppLogger {

    @Override
    public void log(AppLog appLog) {
        DatabaseStorageSqliteImpl.getInstance().insertAppLog(appLog);
    }
}
