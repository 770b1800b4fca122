/*
 * Loads every row of the TrackMemento table as TrackMemento objects and hands the list out through
 * an RxJava Maybe. items() builds a query with no parameters and a Callable that walks the cursor.
 * MaybeFromCallable runs that Callable on each subscription, so the table is read at subscribe
 * time and read again on every later subscription. Two helpers turn the text stored in the
 * storageType and available columns back into StorageType and AvailableType values, and an unknown
 * value in either column fails the whole read.
 */
package ru.telvolin.music.database.savedplayback.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import io.reactivex.Maybe;
import io.reactivex.internal.operators.maybe.MaybeFromCallable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import ru.telvolin.music.data.audio.AvailableType;
import ru.telvolin.music.data.audio.StorageType;
import ru.telvolin.music.database.savedplayback.converters.Converters;
import ru.telvolin.music.database.savedplayback.models.TrackMemento;

public final class TrackDao_Impl implements TrackDao {
    /**
     * Database handle given at construction; every query built by items() runs against it.
     */
    public final RoomDatabase __db;
    public final Converters __converters = new Converters();
    /**
     * Reports an empty list of converter classes; the enum columns here are decoded by the two
     * helper methods below.
     */
    public static List<Class<?>> getRequiredConverters(){
        return Collections.emptyList();
    }
    public TrackDao_Impl(RoomDatabase __db){
        this.__db = __db;
    }
    @Override
    public Maybe items(){
        final String _sql = "SELECT * FROM TrackMemento";
        // The query text has no ? placeholders, so the statement is acquired with zero bind
        // arguments.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Callable<List<TrackMemento>> _callable = new Callable<List<TrackMemento>>() {
            @Override
            public List<TrackMemento> call() {
                // The false argument tells DBUtil not to copy the cursor, so rows are read
                // straight from the query result.
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    // Column positions are looked up by name once, before the loop.
                    // getColumnIndexOrThrow throws IllegalArgumentException for an absent column,
                    // so a table missing any of these eleven columns fails before a single row is
                    // read.
                    final int _cursorIndexOfTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "trackId");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
                    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    final int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(_cursor, "explicit");
                    final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
                    final int _cursorIndexOfStorageType = CursorUtil.getColumnIndexOrThrow(_cursor, "storageType");
                    final int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfCoverPath = CursorUtil.getColumnIndexOrThrow(_cursor, "coverPath");
                    // Sized from the row count. An empty table leaves the list empty, and the
                    // Maybe then emits that empty list rather than completing without a value.
                    final List<TrackMemento> _result = new ArrayList<TrackMemento>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // Arguments follow the constructor, not the column order: id comes first
                        // and trackId near the end. Only title, version, token, type and coverPath
                        // are null-checked. explicit is true for any non-zero stored number, so 2
                        // gives true. The last four arguments are fixed as null, an empty list,
                        // null and null.
                        _result.add(new TrackMemento(
                                _cursor.getString(_cursorIndexOfId),
                                _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle),
                                _cursor.isNull(_cursorIndexOfVersion) ? null : _cursor.getString(_cursorIndexOfVersion),
                                _cursor.getLong(_cursorIndexOfDuration),
                                _cursor.getInt(_cursorIndexOfExplicit) != 0,
                                _cursor.isNull(_cursorIndexOfToken) ? null : _cursor.getString(_cursorIndexOfToken),
                                __StorageType_stringToEnum(_cursor.getString(_cursorIndexOfStorageType)),
                                __AvailableType_stringToEnum(_cursor.getString(_cursorIndexOfAvailable)),
                                _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType),
                                _cursor.isNull(_cursorIndexOfCoverPath) ? null : _cursor.getString(_cursorIndexOfCoverPath),
                                _cursor.getLong(_cursorIndexOfTrackId),
                                null, Collections.emptyList(), null, null));
                    }
                    return _result;
                } finally {
                    // Closing in finally releases the cursor even when a column lookup or an enum
                    // conversion throws.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The statement is released only when the Callable is garbage-collected, not after
                // each run, which lets repeated subscriptions reuse it.
                _statement.release();
            }
        };
        // Nothing touches the database here; the thread that subscribes, or the scheduler it uses,
        // runs the query.
        return new MaybeFromCallable(_callable);
    }
    /**
     * Maps a stored name to an AvailableType, and null maps to null. Matching is exact and
     * case-sensitive: "OK" gives AvailableType.OK, while "ok" throws IllegalArgumentException,
     * which leaves call() and reaches the subscriber as an error. The default label sitting above
     * NOT_AVAILABLE does not change matching, because a string switch picks the equal case
     * wherever it stands.
     */
    public final AvailableType __AvailableType_stringToEnum(String _value){
        if (_value == null) return null;
        switch (_value) {
            case "OK": {
                return AvailableType.OK;
            }
            case "NO_META": {
                return AvailableType.NO_META;
            }
            case "NOT_FOUND": {
                return AvailableType.NOT_FOUND;
            }
            default: {
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
            }
            case "NOT_AVAILABLE": {
                return AvailableType.NOT_AVAILABLE;
            }
        }
    }
    /**
     * Same scheme for StorageType over four names: LOCAL, UNKNOWN, YCATALOG and YDISK. null gives
     * null, and any other text throws IllegalArgumentException.
     */
    public final StorageType __StorageType_stringToEnum(String _value){
        if (_value == null) return null;
        switch (_value) {
            case "LOCAL": {
                return StorageType.LOCAL;
            }
            case "UNKNOWN": {
                return StorageType.UNKNOWN;
            }
            case "YCATALOG": {
                return StorageType.YCATALOG;
            }
            case "YDISK": {
                return StorageType.YDISK;
            }
            default: {
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
            }
        }
    }
}
