package ru.telvolin.music.database.history.dao;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/** Room DAO implementation of HistoryDao (it declares no query). */
public final class HistoryDao_Impl implements HistoryDao {
    public final RoomDatabase __db;

    public HistoryDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
