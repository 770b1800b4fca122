/*
 * Loads every app log row, newest _id first, and wraps each row in an IviAppLog.
 */
package ru.valvonex.storage.db.operation;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import ru.valvonex.models.AppLog;
import ru.valvonex.models.IviAppLog;
import ru.valvonex.storage.db.ReadOperations;

public class AppLogReadOperation implements ReadOperations<AppLog[]> {

    @Override
    public Cursor query(@NonNull SQLiteDatabase db) {
        // There is no selection clause, so the whole table is returned.
        return db.query("table_app_log", null, null, null, null, null, "_id DESC");
    }

    @Override
    public AppLog[] read(@NonNull Cursor cursor) {
        final ArrayList<AppLog> logs = new ArrayList<>(cursor.getCount());
        // The do-while reads the current row before moving, so the caller must place the cursor on
        // a first row.
        do {
            logs.add(new IviAppLog(cursor));
        } while (cursor.moveToNext());
        return logs.toArray(new AppLog[0]);
    }
}
