/*
 * Stores and reads rows of the playlist_operation table, each holding an id, a playlist id and a
 * like-operation type kept as text. Writes go through one insertion adapter built in the
 * constructor, which binds an entity's fields to an INSERT OR REPLACE statement. Reads map each
 * cursor row back to a PlaylistOperationEntity through the same Converters instance.
 * insertPlaylistOperation and getOperations return Rx types whose work runs only when subscribed,
 * while deleteOperationsSynchronously runs at once on the calling thread. Both writes run inside
 * their own database transaction.
 */
package ru.telvolin.music.userscontentstorage.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import androidx.room.RxRoom;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.internal.operators.completable.CompletableFromCallable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;

import androidx.room.util.DBUtil;

import ru.telvolin.music.users_content_storage_api.models.LikeOperation;
import ru.telvolin.music.userscontentstorage.database.converters.Converters;
import ru.telvolin.music.userscontentstorage.database.models.entities.PlaylistOperationEntity;

public final class PlaylistOperationDao_Impl implements PlaylistOperationDao {
    public final RoomDatabase __db;

    /**
     * Used in both directions: operation type to text when binding the insert, and text back to
     * type when getOperations reads rows.
     */
    final Converters __converters = new Converters();

    /**
     * Built once in the constructor; it holds the INSERT OR REPLACE statement and binds an
     * entity's three fields to it for each insert.
     */
    public final EntityInsertionAdapter __insertionAdapterOfPlaylistOperationEntity;

    public PlaylistOperationDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPlaylistOperationEntity = new EntityInsertionAdapter<PlaylistOperationEntity>(__db) {
            @Override
            protected String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so an entity with id 0 is written
                // exactly like one with a null id. OR REPLACE deletes a row that clashes on a
                // unique key and writes the new one in its place, instead of failing the insert.
                return "INSERT OR REPLACE INTO `playlist_operation` (`_id`,`playlist_id`,`operation`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement,
                                final PlaylistOperationEntity value
            ) {
                // Placeholders are 1-based and follow the column list: 1 is _id, 2 is playlist_id,
                // 3 is operation; a null field is bound explicitly with bindNull.
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.getId());
                }
                if (value.getPlaylistId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getPlaylistId());
                }
                final String _tmp;
                // The operation type is stored as the string the converter returns, and a null
                // result becomes a NULL column.
                _tmp = __converters.likeOperationTypeToLikeOperationStringRepresentationCombined(value.getOperation());
                if (_tmp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmp);
                }
            }
        };
    }

    /**
     * Returns an empty list, so no converter classes are reported as required.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Completable insertPlaylistOperation(final PlaylistOperationEntity playlistOperation) {
        // Nothing touches the database until the Completable is subscribed, and each subscription
        // inserts again. If the insert throws, setTransactionSuccessful is skipped, endTransaction
        // rolls back, and the Completable ends with that error.
        return new CompletableFromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfPlaylistOperationEntity.insert(playlistOperation);
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public Single<List<PlaylistOperationEntity>> getOperations() {
        final String _sql = "SELECT * FROM playlist_operation";
        // Takes a pooled query with zero bind arguments. It is handed back in finalize below, when
        // the callable is collected, so it stays usable for every subscription.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createSingle(new Callable<List<PlaylistOperationEntity>>() {
            @Override
            public final List<PlaylistOperationEntity> call() throws Exception {
                // Each subscription runs the query anew; an empty table yields an empty list, not
                // an error.
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    // Column positions are looked up by name once per run, so the mapping does not
                    // depend on the table's column order; a missing column throws.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_id");
                    final int _cursorIndexOfOperation = CursorUtil.getColumnIndexOrThrow(_cursor, "operation");
                    final List<PlaylistOperationEntity> _result = new ArrayList<PlaylistOperationEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final PlaylistOperationEntity _item;
                        final Integer _tmpId;
                        // isNull is checked first so that a NULL _id becomes a null Integer rather
                        // than a number.
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getInt(_cursorIndexOfId);
                        }
                        final String _tmpPlaylistId;
                        if (_cursor.isNull(_cursorIndexOfPlaylistId)) {
                            _tmpPlaylistId = null;
                        } else {
                            _tmpPlaylistId = _cursor.getString(_cursorIndexOfPlaylistId);
                        }
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfOperation)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfOperation);
                        }
                        final LikeOperation.Type _tmpOperation; 
                        // The converter also receives null when the column is NULL, and its return
                        // value becomes the entity's operation.
                        _tmpOperation = __converters.likeOperationStringToLikeOperationType(_tmp);
                        _item = new PlaylistOperationEntity(_tmpId,_tmpPlaylistId,_tmpOperation);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closes the cursor even when mapping a row throws.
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
    public void deleteOperationsSynchronously(final Collection<Long> ids) {
        // One placeholder per id inside the IN (...) list
        __db.assertNotSuspendingTransaction();
        // The statement text is built per call because the placeholder count equals ids.size();
        // three ids give IN (?,?,?), and an empty collection gives no placeholders.
        final StringBuilder _sb__sql = StringUtil.newStringBuilder();
        _sb__sql.append("DELETE FROM playlist_operation WHERE _id IN (");
        StringUtil.appendPlaceholders(_sb__sql, ids.size());
        _sb__sql.append(")");
        final String _sql = _sb__sql.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // Binds in the collection's iteration order starting at index 1. A null id is bound as
        // NULL, which an IN test never matches, so it deletes nothing.
        for (final Long _item : ids) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        // The transaction opens only after binding; a failing delete rolls back and its exception
        // reaches the caller.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
