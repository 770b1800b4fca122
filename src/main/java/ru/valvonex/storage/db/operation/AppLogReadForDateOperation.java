/*
 * Loads the app log entries recorded after a start date, newest _id first, and turns each cursor
 * row into an IviAppLog.
 */
package ru.valvonex.storage.db.operation;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Date;

import ru.valvonex.models.AppLog;
import ru.valvonex.models.IviAppLog;
import ru.valvonex.storage.db.ReadOperations;

public class AppLogReadForDateOperation implements ReadOperations<AppLog[]> {

    private final Date mStartDate;

    public AppLogReadForDateOperation(Date date) {
        mStartDate = date;
    }

    @Override
    public Cursor query(@NonNull SQLiteDatabase db) {
        // The bound value is the date in epoch milliseconds and the comparison is strict: for a
        // date at 1000 ms, a row with request_date 1000 is skipped and one with 1001 is kept.
        return db.query("table_app_log", null, "request_date> ?", new String[]{String.valueOf(mStartDate.getTime())}, null, null, "_id DESC");
    }

    @Override
    public AppLog[] read(@NonNull Cursor cursor) {
        final ArrayList<AppLog> logs = new ArrayList<>(cursor.getCount());
        // The row is read before the cursor advances, so the cursor must already sit on its first
        // row.
        do {
            logs.add(new IviAppLog(cursor));
        } while (cursor.moveToNext());
        return logs.toArray(new AppLog[0]);
    }
}
