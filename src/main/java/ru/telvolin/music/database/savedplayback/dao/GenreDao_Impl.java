/*
 * Loads every GenreMemento row through Room and returns them as a list inside an RxJava Maybe,
 * running the query only when subscribed. Each row is mapped from name, title and genreId, with
 * NULL text columns turned into Java nulls.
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

import ru.telvolin.music.database.savedplayback.models.GenreMemento;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GenreDao_Impl implements GenreDao {
    // Database handle that the deferred query runs against.
    public final RoomDatabase __db;

    public GenreDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }

    @Override
    public Maybe<List<GenreMemento>> items() {
        final String _sql = "SELECT * FROM GenreMemento";
        // Zero bind arguments are needed because the SQL has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new MaybeFromCallable<>(new Callable<List<GenreMemento>>() {
            @Override
            public List<GenreMemento> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    // If any of the three columns is missing, getColumnIndexOrThrow throws
                    // IllegalArgumentException before any row is read.
                    final int _cursorIndexOfGenreId = CursorUtil.getColumnIndexOrThrow(_cursor, "genreId");
                    final List<GenreMemento> _result = new ArrayList<GenreMemento>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final GenreMemento _item;
                        final String _tmpName;
                        // name and title are tested with isNull so that SQL NULL stays null
                        // instead of being read as text.
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final long _tmpGenreId;
                        // genreId is read as long without a null check, so a NULL id would arrive
                        // as 0.
                        _tmpGenreId = _cursor.getLong(_cursorIndexOfGenreId);
                        _item = new GenreMemento(_tmpName,_tmpTitle,_tmpGenreId);
                        _result.add(_item);
                    }
                    // An empty table produces an empty list, which is emitted as the Maybe's
                    // value.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The pooled statement goes back to Room only when this callable is finalized, which
            // allows the Maybe to be subscribed again.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // No external type converters are required.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
