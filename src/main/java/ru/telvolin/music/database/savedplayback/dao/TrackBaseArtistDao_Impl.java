/*
 * Loads every track-to-artist link as TrackBaseArtistMemento pairs of longs, wrapped in a Maybe so
 * the query runs only on subscription and again on each new subscription. The
 * string-to-StorageType helper maps the four known names, passes null through and throws on
 * anything else.
 */
package ru.telvolin.music.database.savedplayback.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import io.reactivex.Maybe;
import io.reactivex.internal.operators.maybe.MaybeFromCallable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import ru.telvolin.music.data.audio.StorageType;
import ru.telvolin.music.database.savedplayback.models.TrackBaseArtistMemento;

public final class TrackBaseArtistDao_Impl implements TrackBaseArtistDao {
    public final RoomDatabase __db;

    public TrackBaseArtistDao_Impl(final RoomDatabase database) {
        this.__db = database;
    }

    @Override
    public Maybe<List<TrackBaseArtistMemento>> items() {
        final String _sql = "SELECT * FROM TrackBaseArtistMemento";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The callable always returns a list, empty when the table has no rows, so the Maybe
        // succeeds with a value instead of completing empty.
        return new MaybeFromCallable<>(new Callable<List<TrackBaseArtistMemento>>() {
            @Override
            public List<TrackBaseArtistMemento> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final int _cursorIndexOfTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "trackId");
                    final int _cursorIndexOfArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "artistId");
                    // Capacity starts at the row count; each row adds one memento built from
                    // trackId then artistId.
                    final List<TrackBaseArtistMemento> _result = new ArrayList<TrackBaseArtistMemento>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final long _tmpTrackId = _cursor.getLong(_cursorIndexOfTrackId);
                        final long _tmpArtistId = _cursor.getLong(_cursorIndexOfArtistId);
                        _result.add(new TrackBaseArtistMemento(_tmpTrackId, _tmpArtistId));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Hands the query back to Room's pool once the callable is garbage-collected,
                // since call() itself never releases it.
                _statement.release();
            }
        });
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Matching is exact and case-sensitive: "YDISK" gives StorageType.YDISK, while "ydisk" or any
     * other unlisted text throws IllegalArgumentException naming the value.
     */
    public final StorageType __StorageType_stringToEnum(String value) {
        if (value == null) {
            return null;
        }
        switch(value) {
            case "LOCAL":
                return StorageType.LOCAL;
            case "YDISK":
                return StorageType.YDISK;
            case "UNKNOWN":
                return StorageType.UNKNOWN;
            case "YCATALOG":
                return StorageType.YCATALOG;
            default:
                throw new java.lang.IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
        }
    }
}
