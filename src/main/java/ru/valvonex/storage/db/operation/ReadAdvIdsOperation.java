/*
 * Reads one caller-chosen integer column from the ad table for rows whose watched_id equals a
 * given value, and returns the values as an int array in ascending linux_time order.
 */
package ru.valvonex.storage.db.operation;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import ru.valvonex.storage.db.ReadOperations;
import ru.valvonex.utils.ArrayUtils;

public class ReadAdvIdsOperation implements ReadOperations<int[]> {
    private final String mColumn;
    private final String mWatchedIds;

    public ReadAdvIdsOperation(String column, String getWatchedIds) {
        mColumn = column;
        mWatchedIds = getWatchedIds;
    }

    @Override
    public Cursor query(@NonNull SQLiteDatabase db) {
        // Only the requested column is selected, so read finds it under the same name.
        return db.query("avd",
                new String[]{mColumn},
                "watched_id=?", new String[]{String.valueOf(mWatchedIds)},
                null, null, "linux_time ASC");
    }

    @Override
    public int[] read(@NonNull Cursor cursor) {
        // If the column is absent, the method returns null rather than an empty array.
        final int columnIndex = cursor.getColumnIndex(mColumn);
        if (columnIndex >= 0) {
            final ArrayList<Integer> list = new ArrayList<>();
            // The current row is read before moving, so the cursor must already be on its first
            // row.
            do {
                list.add(cursor.getInt(columnIndex));
            } while (cursor.moveToNext());
            return ArrayUtils.toPrimitive(list);
        }
        return null;
    }
}
