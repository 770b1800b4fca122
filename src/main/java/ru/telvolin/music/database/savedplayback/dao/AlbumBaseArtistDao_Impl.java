/*
 * Stores and reads album-to-artist pairs in the AlbumBaseArtistMemento table through Room,
 * returning RxJava Maybe and Completable sources. The constructor builds one insertion adapter and
 * one deletion adapter, and each binds albumId then artistId as long parameters. insert,
 * insertList and delete wrap their adapter call in a database transaction inside a callable, so no
 * SQL runs until a subscriber subscribes. items maps every row of the table into a new memento
 * list.
 */
package ru.telvolin.music.database.savedplayback.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.internal.operators.completable.CompletableFromCallable;
import io.reactivex.internal.operators.maybe.MaybeFromCallable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import ru.telvolin.music.data.audio.StorageType;
import ru.telvolin.music.database.savedplayback.models.AlbumBaseArtistMemento;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AlbumBaseArtistDao_Impl implements AlbumBaseArtistDao {
    // Shared Room database handle that every query and transaction in this class goes through.
    public final RoomDatabase __db;

    // Prepared insert statement, reused by insert for one row and by insertList for many rows.
    public final EntityInsertionAdapter<AlbumBaseArtistMemento> __insertionAdapterOfAlbumBaseArtistMemento;

    // Prepared delete statement that matches rows on both key columns of the given memento.
    final EntityDeletionOrUpdateAdapter<AlbumBaseArtistMemento> __deletionAdapterOfAlbumBaseArtistMemento;

    public AlbumBaseArtistDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAlbumBaseArtistMemento = new EntityInsertionAdapter<AlbumBaseArtistMemento>(__db) {
            
            @Override
            public String createQuery() {
                // OR REPLACE makes an insert that hits a uniqueness conflict overwrite the old row
                // instead of failing, so inserting the same pair twice does not raise an error.
                return "INSERT OR REPLACE INTO `AlbumBaseArtistMemento` (`albumId`,`artistId`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AlbumBaseArtistMemento value) {
                // Parameter positions follow the column list in the query: index 1 is albumId and
                // index 2 is artistId.
                stmt.bindLong(1, value.getAlbumId());
                stmt.bindLong(2, value.getArtistId());
            }
        };
        this.__deletionAdapterOfAlbumBaseArtistMemento = new EntityDeletionOrUpdateAdapter<AlbumBaseArtistMemento>(
                __db) {
            
            @Override
            public String createQuery() {
                // A row is deleted only when both albumId and artistId match the memento.
                return "DELETE FROM `AlbumBaseArtistMemento` WHERE `albumId` = ? AND `artistId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AlbumBaseArtistMemento value) {
                stmt.bindLong(1, value.getAlbumId());
                stmt.bindLong(2, value.getArtistId());
            }
        };
    }

    @Override
    public Maybe<Long> insert(AlbumBaseArtistMemento model) {
        // MaybeFromCallable defers the transaction until subscription and emits the returned row
        // id as a single success.
        return new MaybeFromCallable<>(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                __db.beginTransaction();
                try {
                    // insertAndReturnId returns the SQLite row id of the inserted or replacing
                    // row.
                    long _insertedId = __insertionAdapterOfAlbumBaseArtistMemento.insertAndReturnId(model);
                    // The transaction is committed only if the insert returned normally. If it
                    // threw, the finally block ends the transaction without this flag, and the
                    // work is rolled back.
                    __db.setTransactionSuccessful();
                    return _insertedId;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public Completable delete(AlbumBaseArtistMemento model) {
        return new CompletableFromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                __db.beginTransaction();
                try {
                    // handle runs the delete for this one memento. If no row matches, nothing is
                    // removed and the Completable still completes normally.
                    __deletionAdapterOfAlbumBaseArtistMemento.handle(model);
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public Completable insertList(List<AlbumBaseArtistMemento> models) {
        return new CompletableFromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                __db.beginTransaction();
                try {
                    // The whole list is written inside one transaction, so an exception on any
                    // element rolls back the elements written before it. An empty list commits
                    // nothing and completes.
                    __insertionAdapterOfAlbumBaseArtistMemento.insert(models);
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public Maybe<List<AlbumBaseArtistMemento>> items() {
        final String _sql = "SELECT * FROM AlbumBaseArtistMemento";
        // The statement is taken from Room's query pool with zero bind arguments because the SQL
        // has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new MaybeFromCallable<>(new Callable<List<AlbumBaseArtistMemento>>() {
            @Override
            public List<AlbumBaseArtistMemento> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
                    final int _cursorIndexOfArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "artistId");
                    // The list is sized to the row count in advance. An empty table yields an
                    // empty list, so the Maybe emits an empty list rather than completing without
                    // a value.
                    final List<AlbumBaseArtistMemento> _result = new ArrayList<AlbumBaseArtistMemento>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final AlbumBaseArtistMemento _item;
                        final long _tmpAlbumId;
                        // Both columns are read as long without a null check, matching the long
                        // constructor parameters of the memento.
                        _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
                        final long _tmpArtistId;
                        _tmpArtistId = _cursor.getLong(_cursorIndexOfArtistId);
                        _item = new AlbumBaseArtistMemento(_tmpAlbumId,_tmpArtistId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed even if mapping a row throws, so a failed read does not
                    // leave the cursor open.
                    _cursor.close();
                }
            }

            // The pooled statement is returned only when this callable is finalized. Until then it
            // stays held, so the same Maybe can be subscribed repeatedly and runs the query again
            // each time.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Maps a stored name back to StorageType. For example, "YDISK" gives StorageType.YDISK, null
    // gives null, and any text other than the four listed names throws IllegalArgumentException.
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

    // The inverse of the mapping above: each StorageType value becomes its exact upper-case name,
    // and null stays null.
    public final String __StorageType_enumToString(StorageType _value) {
        if (_value == null) {
            return null;
        } else {
            switch(_value) {
                case LOCAL: return "LOCAL";
                case YDISK: return "YDISK";
                case UNKNOWN: return "UNKNOWN";
                case YCATALOG: return "YCATALOG";
                default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
            }
        }
    }

    // No external type converters are needed, because every column here is a plain long.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
