/*
 * Reads every row of the AlbumMemento table through Room and returns them as one list inside an
 * RxJava Maybe. items resolves all ten column indices once per query and then walks the cursor,
 * building one AlbumMemento per row. Nullable text columns are checked with isNull before reading,
 * numeric columns are read directly, and storageType goes through a string-to-enum switch. The
 * query runs only when the Maybe is subscribed.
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
import ru.telvolin.music.database.savedplayback.models.AlbumMemento;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AlbumDao_Impl implements AlbumDao {
    // Database handle that items queries on each subscription.
    public final RoomDatabase __db;

    public AlbumDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }

    @Override
    public Maybe<List<AlbumMemento>> items() {
        final String _sql = "SELECT * FROM AlbumMemento";
        // The statement is acquired when items is called, but it is executed only when the
        // callable runs.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new MaybeFromCallable<>(new Callable<List<AlbumMemento>>() {
            @Override
            public List<AlbumMemento> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    // getColumnIndexOrThrow throws IllegalArgumentException if a column is absent
                    // from the result, so a table missing any of these ten columns fails the whole
                    // read.
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfStorageType = CursorUtil.getColumnIndexOrThrow(_cursor, "storageType");
                    final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
                    final int _cursorIndexOfReleaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseDate");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfTrackCount = CursorUtil.getColumnIndexOrThrow(_cursor, "trackCount");
                    final int _cursorIndexOfNativeId = CursorUtil.getColumnIndexOrThrow(_cursor, "nativeId");
                    final int _cursorIndexOfCoverPath = CursorUtil.getColumnIndexOrThrow(_cursor, "coverPath");
                    final int _cursorIndexOfAgeLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "ageLimit");
                    final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
                    final List<AlbumMemento> _result = new ArrayList<AlbumMemento>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final AlbumMemento _item;
                        final String _tmpType;
                        // Text columns are tested with isNull first so that a SQL NULL becomes a
                        // Java null instead of being read as text.
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpType = null;
                        } else {
                            _tmpType = _cursor.getString(_cursorIndexOfType);
                        }
                        final StorageType _tmpStorageType;
                        // storageType is read without an isNull check. On a NULL value, Android's
                        // getString returns null, which the converter maps to a null enum. Unknown
                        // text throws and aborts the whole list.
                        _tmpStorageType = __StorageType_stringToEnum(_cursor.getString(_cursorIndexOfStorageType));
                        final int _tmpYear;
                        // getInt returns 0 for a NULL year, so a missing year is indistinguishable
                        // from year 0.
                        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
                        final String _tmpReleaseDate;
                        if (_cursor.isNull(_cursorIndexOfReleaseDate)) {
                            _tmpReleaseDate = null;
                        } else {
                            _tmpReleaseDate = _cursor.getString(_cursorIndexOfReleaseDate);
                        }
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final int _tmpTrackCount;
                        _tmpTrackCount = _cursor.getInt(_cursorIndexOfTrackCount);
                        final long _tmpNativeId;
                        // nativeId and albumId are read as long, and SQLite gives 0 for NULL here
                        // as well.
                        _tmpNativeId = _cursor.getLong(_cursorIndexOfNativeId);
                        final String _tmpCoverPath;
                        if (_cursor.isNull(_cursorIndexOfCoverPath)) {
                            _tmpCoverPath = null;
                        } else {
                            _tmpCoverPath = _cursor.getString(_cursorIndexOfCoverPath);
                        }
                        final String _tmpAgeLimit;
                        if (_cursor.isNull(_cursorIndexOfAgeLimit)) {
                            _tmpAgeLimit = null;
                        } else {
                            _tmpAgeLimit = _cursor.getString(_cursorIndexOfAgeLimit);
                        }
                        final long _tmpAlbumId;
                        _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
                        // The arguments must follow the AlbumMemento constructor order exactly.
                        // Swapping two string fields such as title and releaseDate would compile
                        // but silently mix up the data.
                        _item = new AlbumMemento(_tmpType,_tmpStorageType,_tmpYear,_tmpReleaseDate,_tmpTitle,_tmpTrackCount,_tmpNativeId,_tmpCoverPath,_tmpAgeLimit,_tmpAlbumId);
                        _result.add(_item);
                    }
                    // An empty table yields an empty list, which the Maybe emits as a value.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Returns the pooled statement only when this callable is finalized, so the Maybe can
            // be re-subscribed and re-run until then.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Turns stored text into StorageType. For example, "LOCAL" gives LOCAL, null gives null, and
    // any other string throws IllegalArgumentException naming the bad value.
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

    // Reports that no external type converters are required, since the enum is handled by the
    // switch above.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
