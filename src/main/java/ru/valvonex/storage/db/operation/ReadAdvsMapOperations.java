/*
 * Fills a caller-supplied map from the ad table by grouping rows newer than a given time on one
 * column and storing each group's count column. The map is the real output; the Boolean result
 * only signals completion.
 */
package ru.valvonex.storage.db.operation;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import java.util.Map;

import ru.valvonex.storage.db.SimpleReadOperations;

public class ReadAdvsMapOperations extends SimpleReadOperations {

    private final Map<String, Integer> mMap;
    private final String mCountColumn;
    private final String mColumn;
    private final long mTime;

    public ReadAdvsMapOperations(String countColumn, String column, long time, Map<String, Integer> map) {
        mCountColumn = countColumn;
        mColumn = column;
        mTime = time;
        mMap = map;
    }

    @Override
    public Cursor query(@NonNull SQLiteDatabase db) {
        // linux_time is compared strictly, and GROUP BY mColumn yields one row per distinct value.
        return db.query("avd", new String[]{mCountColumn, mColumn}, "linux_time>" + mTime, null, mColumn, null, null);
    }

    @Override
    public void doReadOperations(@NonNull Cursor cursor) {
        final int columnIndex = cursor.getColumnIndex(mColumn);
        final int columnIndexCount = cursor.getColumnIndex(mCountColumn);
        // If either column is missing, the map is left unchanged.
        if (columnIndex >= 0 && columnIndexCount >= 0) {
            do {
                final String column = cursor.getString(columnIndex);
                final int count = cursor.getInt(columnIndexCount);
                // Groups "a" with 3 and "b" with 1 put a=3 and b=1 into the map, replacing any
                // earlier values for those keys.
                mMap.put(column, count);
            } while (cursor.moveToNext());
        }
    }
}
