/*
 * Stores track operations keyed by playlist in the track_operation table, and lets callers insert,
 * read back and delete them. Inserts and deletes run synchronously on the caller's thread inside a
 * transaction, while getOperations returns a Single that queries once per subscription. The
 * operation type is stored as an integer code through the Converters instance in both directions,
 * so the write and read mappings must agree.
 */
package ru.telvolin.music.userscontentstorage.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;

import androidx.room.util.DBUtil;

import ru.telvolin.music.userscontentstorage.database.converters.Converters;
import ru.telvolin.music.userscontentstorage.database.models.entities.TrackOperationEntity;
import ru.telvolin.music.users_content_storage_api.models.TrackOperation;

public final class TrackOperationDao_Impl implements TrackOperationDao {
    final Converters __converters = new Converters();
    final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfTrackOperationEntity;

    public TrackOperationDao_Impl(RoomDatabase database) {
        this.__db = database;
        // Binds six positions that must match the column list in createQuery; nullable fields bind
        // NULL when absent.
        this.__insertionAdapterOfTrackOperationEntity = new EntityInsertionAdapter<TrackOperationEntity>(database) {
            public void bind(SupportSQLiteStatement statement, TrackOperationEntity value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, (long) value.getId().intValue());
                }
                if (value.getPlaylistId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, (long) value.getPlaylistId().intValue());
                }
                // The operation type is stored as an integer code from the converter; a null code
                // stores NULL.
                Integer _tmp = TrackOperationDao_Impl.this.__converters.trackOperationTypeToTrackOperationInt(value.getOperation());
                if (_tmp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, (long) _tmp.intValue());
                }
                if (value.getPosition() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, (long) value.getPosition().intValue());
                }
                if (value.getTrackId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getTrackId());
                }
                if (value.getAlbumId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getAlbumId());
                }
            }

            public String createQuery() {
                // OR REPLACE replaces a row that conflicts on a unique constraint instead of
                // aborting the batch.
                return "INSERT OR REPLACE INTO `track_operation` (`_id`,`playlist_id`,`operation`,`position`,`track_id`,`album_id`) VALUES (?,?,?,?,?,?)";
            }
        };
    }

    /**
     * Inserts the whole collection in one transaction, so a failure on any item rolls back all of
     * them.
     */
    public void insertTrackOperationEntitySynchronously(Collection<TrackOperationEntity> items) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfTrackOperationEntity.insert(items);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Deletes every row whose _id equals one of the given ids, building the IN list with one
     * placeholder per id.
     */
    public void deleteOperationsSynchronously(Collection<String> operationIds) {
        this.__db.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("DELETE FROM track_operation WHERE _id IN (");
        // One comma-separated placeholder per id.
        int _inputSize = operationIds.size();
        // For three ids the SQL becomes DELETE FROM track_operation WHERE _id IN (?,?,?); an empty
        // collection yields IN ().
        for (int _i = 0; _i < _inputSize; _i++) {
            _stringBuilder.append("?");
            if (_i < _inputSize - 1) {
                _stringBuilder.append(",");
            }
        }
        _stringBuilder.append(")");
        SupportSQLiteStatement _stmt = this.__db.compileStatement(_stringBuilder.toString());
        // SQLite bind positions are 1-based, so binding starts at 1 and follows the collection's
        // iteration order, matching the placeholders one to one.
        int _argIndex = 1;
        for (String _item : operationIds) {
            // A null id binds NULL, which the IN comparison never matches, so it deletes nothing.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // The statement is compiled and bound before the transaction starts; only the execution
        // happens inside it.
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Queries once per subscription with no change tracking; the playlist id is bound immediately,
     * so every subscription reads that same playlist.
     */
    public Single<List<TrackOperationEntity>> getOperations(long playlistId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM track_operation WHERE playlist_id = ?", 1);
        _statement.bindLong(1, playlistId);
        return RxRoom.createSingle(new Callable<List<TrackOperationEntity>>() {

            // Returns the pooled query once the callable is garbage-collected.
            public void finalize() {
                _statement.release();
            }

            public List<TrackOperationEntity> call() throws Exception {
                Integer _tmpId;
                Integer _tmpPlaylistId;
                TrackOperation.Type _tmpOperation;
                Cursor _cursor = DBUtil.query(TrackOperationDao_Impl.this.__db, _statement, false);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_id");
                    int _cursorIndexOfOperation = CursorUtil.getColumnIndexOrThrow(_cursor, "operation");
                    int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
                    int _cursorIndexOfTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "track_id");
                    int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
                    List<TrackOperationEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = Integer.valueOf(_cursor.getInt(_cursorIndexOfId));
                        }
                        if (_cursor.isNull(_cursorIndexOfPlaylistId)) {
                            _tmpPlaylistId = null;
                        } else {
                            _tmpPlaylistId = Integer.valueOf(_cursor.getInt(_cursorIndexOfPlaylistId));
                        }
                        // The integer code goes back through the converter to a
                        // TrackOperation.Type; a NULL column hands the converter a null input.
                        Integer _tmpOperationValue = _cursor.isNull(_cursorIndexOfOperation) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfOperation));
                        _tmpOperation = TrackOperationDao_Impl.this.__converters.trackOperationIntToTrackOperationType(_tmpOperationValue);
                        // Position, track id and album id are read inline with the same isNull
                        // checks, in constructor order.
                        _result.add(new TrackOperationEntity(_tmpId, _tmpPlaylistId, _tmpOperation, _cursor.isNull(_cursorIndexOfPosition) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfPosition)), _cursor.isNull(_cursorIndexOfTrackId) ? null : _cursor.getString(_cursorIndexOfTrackId), _cursor.isNull(_cursorIndexOfAlbumId) ? null : _cursor.getString(_cursorIndexOfAlbumId)));
                    }
                    return _result;
                } finally {
                    // The cursor is closed even if the converter or a read throws.
                    _cursor.close();
                }
            }
        });
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
