/*
 * Loads all stored notification data as an array, oldest timestamp first, building one
 * NotificationData per cursor row.
 */
package ru.valvonex.storage.db.operation;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import ru.valvonex.models.NotificationData;
import ru.valvonex.storage.db.ReadOperations;

public class NotificationDataReadOperation implements ReadOperations<NotificationData[]> {
    @Override
    public Cursor query(@NonNull SQLiteDatabase db) {
        // ORDER BY without DESC sorts ascending, so the array order follows the timestamps.
        return db.rawQuery("SELECT * FROM notification_data ORDER BY timestamp", null);
    }

    @Override
    public NotificationData[] read(@NonNull Cursor cursor) {
        final ArrayList<NotificationData> notificationDatas = new ArrayList<>(cursor.getCount());
        // The row is read before the cursor advances, so the cursor must already be on its first
        // row.
        do {
            notificationDatas.add(new NotificationData(cursor));
        } while (cursor.moveToNext());
        return notificationDatas.toArray(new NotificationData[0]);
    }
}
