package ru.valvonex.storage.db;

import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

/** A database change that commits whenever it does not throw. */
public abstract class SimpleModifyOperations implements ModifyOperations<Boolean> {

    @Override
    public Boolean modify(@NonNull SQLiteDatabase db) throws Exception {
        doModifyOperations(db);
        return DatabaseStorageSqliteImpl.TRANSACTION_SUCCESSFUL;
    }

    public abstract void doModifyOperations(@NonNull SQLiteDatabase db) throws Exception;
}
