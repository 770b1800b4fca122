package ru.valvonex.storage.db;

import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

/** A database change run in a transaction; a non-null result commits it. */
public interface ModifyOperations<T> {

    T modify(@NonNull SQLiteDatabase db) throws Exception;
}
