/*
 * Adapts a Boolean read operation for subclasses that work by side effect: read returns the
 * success constant once doReadOperations returns normally, and thrown exceptions propagate.
 */
package ru.valvonex.storage.db;

import android.database.Cursor;

import androidx.annotation.NonNull;

public abstract class SimpleReadOperations implements ReadOperations<Boolean> {

    @Override
    public Boolean read(@NonNull Cursor cursor) throws Exception {
        doReadOperations(cursor);
        return DatabaseStorageSqliteImpl.READ_SUCCESSFUL;
    }

    public abstract void doReadOperations(@NonNull Cursor cursor);
}
