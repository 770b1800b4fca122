/*
 * Stores, reads and wipes the saved playback source, a row of sourceType, sourceId and an optional
 * uid in the PlaybackSource table, through RxJava types so that nothing touches the database until
 * subscription. The constructor prepares an INSERT OR REPLACE adapter and a shared DELETE
 * statement on the same RoomDatabase. savePlaybackSource and clear each wrap their write in a
 * transaction, and restorePlaybackSource maps the first row or fails with EmptyResultSetException.
 */
package ru.telvolin.music.database.savedplayback.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EmptyResultSetException;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.internal.operators.completable.CompletableFromCallable;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import ru.telvolin.music.database.savedplayback.models.PlaybackSourceMemento;

public final class PlaybackSourceDao_Impl implements PlaybackSourceDao {
    public final RoomDatabase __db;
    /**
     * Maps a memento's three fields onto INSERT positions 1 to 3; a row that conflicts on a key is
     * replaced instead of making the insert fail.
     */
    public final EntityInsertionAdapter __insertionAdapterOfPlaybackSourceMemento;
    /**
     * One reusable DELETE statement; each use must acquire it and release it back afterwards, as
     * clear() does.
     */
    public final SharedSQLiteStatement __preparedStmtOfClear;

    public PlaybackSourceDao_Impl(final RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfPlaybackSourceMemento = new EntityInsertionAdapter<PlaybackSourceMemento>(database) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `PlaybackSource` (`sourceType`,`sourceId`,`uid`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, PlaybackSourceMemento e) {
                statement.bindString(1, e.getSourceType());
                statement.bindString(2, e.getSourceId());
                // uid is the only field allowed to be null: null binds SQL NULL, any other value
                // binds as text.
                final String _uid = e.getUid(); if (_uid == null) { statement.bindNull(3); } else { statement.bindString(3, _uid); }
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(database) {
            @Override
            protected String createQuery() {
                return "DELETE FROM PlaybackSource";
            }
        };
    }

    @Override
    public Completable savePlaybackSource(final PlaybackSourceMemento playbackSourceMemento) {
        return new CompletableFromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                // The insert runs inside a transaction; without setTransactionSuccessful() before
                // endTransaction() the insert would be rolled back.
                __db.beginTransaction();
                try {
                    __insertionAdapterOfPlaybackSourceMemento.insert(playbackSourceMemento);
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public Single<PlaybackSourceMemento> restorePlaybackSource() {
        final String _sql = "SELECT * FROM PlaybackSource";
        // No arguments to bind; the query object lives until the callable below is finalized.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createSingle(new Callable<PlaybackSourceMemento>() {
            @Override
            public PlaybackSourceMemento call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    // The empty check comes before the column lookups, so an empty table makes the
                    // Single fail with EmptyResultSetException instead of emitting null; with
                    // several rows only the first is used.
                    if (!_cursor.moveToFirst()) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
                    final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
                    final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
                    return new PlaybackSourceMemento(_cursor.getString(_cursorIndexOfSourceType), _cursor.getString(_cursorIndexOfSourceId), _cursor.isNull(_cursorIndexOfUid) ? null : _cursor.getString(_cursorIndexOfUid));
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Completable clear() {
        return new CompletableFromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                    // Released after endTransaction inside finally, so the shared statement goes
                    // back even when the delete throws.
                    __preparedStmtOfClear.release(_stmt);
                }
            }
        });
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
