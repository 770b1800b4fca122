/*
 * Reads the whole ArtistMemento table through Room as an RxJava Maybe of a list. On subscription,
 * items runs SELECT *, looks up eight column indices, and builds one ArtistMemento per cursor row.
 * Text fields become null when the column is NULL. Counts and keys are read as numbers, and
 * storageType is converted from its stored name to the enum.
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
import ru.telvolin.music.database.savedplayback.models.ArtistMemento;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ArtistDao_Impl implements ArtistDao {
    // Database handle used by each run of the query.
    public final RoomDatabase __db;

    public ArtistDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }

    @Override
    public Maybe<List<ArtistMemento>> items() {
        final String _sql = "SELECT * FROM ArtistMemento";
        // The query has no placeholders, so the pooled statement is acquired with zero arguments.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new MaybeFromCallable<>(new Callable<List<ArtistMemento>>() {
            @Override
            public List<ArtistMemento> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    // Each index lookup throws IllegalArgumentException if that column is missing,
                    // so a schema mismatch fails the read before any row is mapped.
                    final int _cursorIndexOfStorageType = CursorUtil.getColumnIndexOrThrow(_cursor, "storageType");
                    final int _cursorIndexOfCachedTracksCount = CursorUtil.getColumnIndexOrThrow(_cursor, "cachedTracksCount");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "origin");
                    final int _cursorIndexOfCoverPath = CursorUtil.getColumnIndexOrThrow(_cursor, "coverPath");
                    final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
                    final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKey");
                    final List<ArtistMemento> _result = new ArrayList<ArtistMemento>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final ArtistMemento _item;
                        final StorageType _tmpStorageType;
                        // A NULL storageType reaches the converter as null and yields a null enum.
                        // Any text outside the four known names throws and aborts the whole list.
                        _tmpStorageType = __StorageType_stringToEnum(_cursor.getString(_cursorIndexOfStorageType));
                        final int _tmpCachedTracksCount;
                        // A NULL cachedTracksCount reads as 0.
                        _tmpCachedTracksCount = _cursor.getInt(_cursorIndexOfCachedTracksCount);
                        final String _tmpId;
                        // The id column is text and may be null, while primaryKey below is the
                        // numeric key.
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpOrigin;
                        if (_cursor.isNull(_cursorIndexOfOrigin)) {
                            _tmpOrigin = null;
                        } else {
                            _tmpOrigin = _cursor.getString(_cursorIndexOfOrigin);
                        }
                        final String _tmpCoverPath;
                        if (_cursor.isNull(_cursorIndexOfCoverPath)) {
                            _tmpCoverPath = null;
                        } else {
                            _tmpCoverPath = _cursor.getString(_cursorIndexOfCoverPath);
                        }
                        final String _tmpGenres;
                        if (_cursor.isNull(_cursorIndexOfGenres)) {
                            _tmpGenres = null;
                        } else {
                            _tmpGenres = _cursor.getString(_cursorIndexOfGenres);
                        }
                        final long _tmpPrimaryKey;
                        // primaryKey is read as long without a null check.
                        _tmpPrimaryKey = _cursor.getLong(_cursorIndexOfPrimaryKey);
                        // Arguments follow the ArtistMemento constructor order, and several of
                        // them are strings that the compiler would not catch if they were swapped.
                        _item = new ArtistMemento(_tmpStorageType,_tmpCachedTracksCount,_tmpId,_tmpName,_tmpOrigin,_tmpCoverPath,_tmpGenres,_tmpPrimaryKey);
                        _result.add(_item);
                    }
                    // An empty table gives an empty list, which the Maybe emits as its value.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Releases the pooled statement when this callable is garbage-collected, not after
            // each run, so repeated subscriptions can reuse it.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Converts the stored name to StorageType. For example, "YCATALOG" gives YCATALOG, null gives
    // null, and anything else throws IllegalArgumentException.
    public final StorageType __StorageType_stringToEnum(String _value) {
        if (_value == null) {
            return null;
        } else {
            switch(_value) {
                case "LOCAL": return StorageType.LOCAL;
                case "YDISK": return StorageType.YDISK;
                case "UNKNOWN": return StorageType.UNKNOWN;
                case "YCATALOG": return StorageType.YCATALOG;
                default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
            }
        }
    }

    // Reports that no external type converters are required.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
