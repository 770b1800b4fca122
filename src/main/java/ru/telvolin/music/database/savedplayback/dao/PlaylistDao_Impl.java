/*
 * Records when each playlist was last seen and watches those records, storing playlist_id with a
 * last_seen date kept as a nullable number in playlist_seen_info. A shared Converters instance
 * turns Date into Long on insert and Long back into Date on read. Inserts replace an existing row
 * inside a transaction, while the query side builds an IN list sized to the requested ids and
 * re-runs it through Room's observable whenever the table changes.
 */
package ru.telvolin.music.database.savedplayback.dao;


import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.room.util.StringUtil;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.internal.operators.completable.CompletableFromCallable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.List;

import ru.telvolin.music.database.savedplayback.converters.Converters;
import ru.telvolin.music.database.savedplayback.models.PlaylistSeenInfo;

public final class PlaylistDao_Impl extends PlaylistDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter __insertionAdapterOfPlaylistSeenInfo;
    /**
     * Used by both the insert binding and the read mapping, so dates convert by the same rule in
     * both directions.
     */
    public final Converters __converters = new Converters();

    public PlaylistDao_Impl(final RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfPlaylistSeenInfo = new EntityInsertionAdapter<PlaylistSeenInfo>(database) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `playlist_seen_info` (`playlist_id`,`last_seen`) VALUES (?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, PlaylistSeenInfo e) {
                statement.bindString(1, e.getPlaylistId());
                // When the converter returns null, the column is bound as SQL NULL rather than a
                // number.
                final Long _lastSeen = __converters.dateToTimestamp(e.getLastSeen()); if (_lastSeen == null) { statement.bindNull(2); } else { statement.bindLong(2, _lastSeen); }
            }
        };
    }

    @Override
    public Completable insertPlaylistSeenInfo(final PlaylistSeenInfo playlistSeenInfo) {
        return new CompletableFromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                // Without setTransactionSuccessful() before endTransaction() the insert would be
                // rolled back.
                __db.beginTransaction();
                try {
                    __insertionAdapterOfPlaylistSeenInfo.insert(playlistSeenInfo);
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public Observable<List<PlaylistSeenInfo>> getPlaylistSeenInfo(List<String> ids) {
        // One placeholder per id: for three ids appendPlaceholders writes ?,?,? giving "... in
        // (?,?,?)", and the loop below binds them at indices 1 to 3.
        final StringBuilder _stringBuilder = new StringBuilder("select * from playlist_seen_info where playlist_id in (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (final String _item : ids) {
            // A null id binds SQL NULL, which an IN comparison never matches, so it adds no rows
            // to the result.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // Arguments are bound once, above; every re-query triggered by a change to
        // playlist_seen_info reuses this same statement until finalize() releases it.
        return RxRoom.createObservable(__db, new String[]{"playlist_seen_info"}, new Callable<List<PlaylistSeenInfo>>() {
            @Override
            public List<PlaylistSeenInfo> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_id");
                    final int _cursorIndexOfLastSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "last_seen");
                    final List<PlaylistSeenInfo> _result = new ArrayList<PlaylistSeenInfo>(_cursor.getCount());
                    // There is no ORDER BY, so the list follows SQLite's row order rather than the
                    // order of ids, and an id with no stored row is simply absent.
                    while (_cursor.moveToNext()) {
                        final Long _tmpLastSeen = _cursor.isNull(_cursorIndexOfLastSeen) ? null : _cursor.getLong(_cursorIndexOfLastSeen);
                        _result.add(new PlaylistSeenInfo(_cursor.getString(_cursorIndexOfPlaylistId), __converters.fromTimestamp(_tmpLastSeen)));
                    }
                    return _result;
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

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
