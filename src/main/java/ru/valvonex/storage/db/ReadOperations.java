package ru.valvonex.storage.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

/** A database read: the query, then the reading of its first row onwards. */
public interface ReadOperations<T> {

    Cursor query(@NonNull SQLiteDatabase db) throws Exception;

    T read(@NonNull Cursor cursor) throws Exception;
}
