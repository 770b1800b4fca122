/*
 * Looks up the stored row for an ad that matches both its id and its type, and returns that row's
 * id column.
 */
package ru.valvonex.storage.db.operation;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import ru.valvonex.models.adv.Adv;
import ru.valvonex.storage.db.ReadOperations;

public class ReadAdvIdOperation implements ReadOperations<Integer> {

    private final Adv mAdv;

    public ReadAdvIdOperation(Adv adv) {
        mAdv = adv;
    }

    @Override
    public Cursor query(@NonNull SQLiteDatabase db) {
        // Width 2 in each format specifier only pads values shorter than two characters with a
        // leading space, so id 7 becomes " 7", which SQL ignores.
        return db.rawQuery(String.format("SELECT * FROM %1$2s WHERE %2$2s = %3$2s AND %4$2s = ?", "avd", "id", Integer.valueOf(mAdv.id), "type"), new String[]{String.valueOf(mAdv.type)});
    }

    @Override
    public Integer read(@NonNull Cursor cursor) {
        final int columnIndex = cursor.getColumnIndex("id");
        // Returns null when the result has no id column.
        return columnIndex >= 0 ? cursor.getInt(columnIndex) : null;
    }
}
