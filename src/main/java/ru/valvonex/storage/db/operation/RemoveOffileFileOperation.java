/*
 * Deletes the offline file row with a given key; the static form lets callers that already hold a
 * database run the same delete.
 */
package ru.valvonex.storage.db.operation;

import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import ru.valvonex.storage.db.SimpleModifyOperations;

public class RemoveOffileFileOperation extends SimpleModifyOperations {
    private final String mKey;

    public static void doOperation(String key, @NonNull SQLiteDatabase db) {
        // The key column is UNIQUE in the offline files schema, so at most one row is removed.
        db.delete(SaveOffileFileOperation.TABLE_OFFLINE_FILES, SaveOffileFileOperation.COLUMN_OFFLINE_FILE_KEY + "=?", new String[]{String.valueOf(key)});
    }

    public RemoveOffileFileOperation(String key) {
        mKey = key;
    }

    @Override
    public void doModifyOperations(@NonNull SQLiteDatabase db) {
        doOperation(mKey, db);
    }
}
