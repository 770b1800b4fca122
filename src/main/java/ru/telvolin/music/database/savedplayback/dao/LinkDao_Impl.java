/*
 * Reads one saved artist's links. getLinks binds the artist row id into a pooled RoomSQLiteQuery
 * and returns a Single built with fromCallable, so the query runs only when the Single is
 * subscribed.
 */
package ru.telvolin.music.database.savedplayback.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import io.reactivex.Single;

import java.util.Collections;
import java.util.List;

import ru.telvolin.music.data.audio.Link;
import ru.telvolin.music.database.savedplayback.models.LinkMemento;

/** Room DAO implementation of LinkDao: the rows are read by LinkDao_Impl$1. */
public final class LinkDao_Impl implements LinkDao {
    public final RoomDatabase __db;

    public LinkDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }

    /**
     * Room is given no type converters for this DAO.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Single<List<LinkMemento>> getLinks(long artistId) {
        // The statement is taken from Room's query pool with one argument slot.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM LinkMemento WHERE artistId = ?", 1);
        _statement.bindLong(1, artistId);
        return Single.fromCallable(new LinkDao_Impl$1(this, _statement));
    }

    /** An unknown name throws, as for the other enum columns. */
    public final Link.Type __Type_stringToEnum(String _value) {
        // A null column value maps to a null type, so only non-null names reach valueOf.
        if (_value == null) return null;
        return Link.Type.valueOf(_value);
    }
}
