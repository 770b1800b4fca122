/*
 * Finds the latest last_adv_block_linux_time stored for one ad type.
 */
package ru.valvonex.storage.db.operation;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import ru.valvonex.storage.db.ReadOperations;

public class ReadLastAdvTimeForTypeOperation implements ReadOperations<Long> {

    private final String mAdvType;

    public ReadLastAdvTimeForTypeOperation(String advType) {
        mAdvType = advType;
    }

    @Override
    public Cursor query(@NonNull SQLiteDatabase db) {
        // MAX turns the result into a single aggregate row, and the type is bound as an argument.
        return db.rawQuery(String.format("SELECT MAX(%1$2s) FROM %2$2s WHERE %3$2s = ?", "last_adv_block_linux_time", "avd", "type"), new String[]{String.valueOf(mAdvType)});
    }

    @Override
    public Long read(@NonNull Cursor cursor) {
        // Reads column 0 of that single row, which holds the MAX value.
        return cursor.getLong(0);
    }
}
