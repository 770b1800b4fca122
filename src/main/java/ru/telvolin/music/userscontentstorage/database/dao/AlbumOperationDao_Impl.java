/*
 * Room access to album_operation, where each row holds an id, an album id and a like operation
 * type stored as text through Converters. Inserts use one adapter that replaces a row with the
 * same key, wrapped in a Completable that does nothing until subscribed. Reads return a Single
 * whose work is done by AlbumOperationDao_Impl$3, which reads the database and converters fields
 * of this class. Deletes by id run at once on the caller's thread, and every write runs inside its
 * own transaction on the shared database.
 */
package ru.telvolin.music.userscontentstorage.database.dao;

import java.util.concurrent.Callable;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import androidx.room.RxRoom;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.internal.operators.completable.CompletableFromCallable;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import ru.telvolin.music.userscontentstorage.database.converters.Converters;
import ru.telvolin.music.userscontentstorage.database.models.entities.AlbumOperationEntity;

public final class AlbumOperationDao_Impl implements AlbumOperationDao {
    /**
     * Used by the read callable to turn stored text back into a type; the insert adapter makes its
     * own instance for the opposite direction.
     */
    final Converters converters = new Converters();
    public final RoomDatabase __db;
    public final EntityInsertionAdapter __insertionAdapterOfAlbumOperationEntity;

    /**
     * Deletes album operations with the given ids synchronously
     *
     * @param operations ids of the operations to delete
     */
    @Override
    public void deleteOperationsSynchronously(Collection<Long> operations) {
        // builds the IN clause with one placeholder per id
        __db.assertNotSuspendingTransaction();
        // For three ids the SQL becomes DELETE FROM album_operation WHERE _id IN (?,?,?), so the
        // statement is compiled fresh on each call.
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("DELETE FROM album_operation WHERE _id IN (");
        StringUtil.appendPlaceholders(builder, operations.size());
        builder.append(")");
        String queryString = builder.toString();
        SupportSQLiteStatement statement = __db.compileStatement(queryString);
        // Bind positions start at 1 and follow the collection's iteration order, matching the
        // placeholder count built above.
        int _argIndex = 1;

        for (Long _item : operations) {
            // A null id binds NULL, which never matches in an IN list, so it deletes nothing.
            if (_item == null) {
                statement.bindNull(_argIndex);
            } else {
                statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        // Only execution is inside the transaction; if it throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back.
        __db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Inserts an operation for an album
     *
     * @param albumEntity operation entity in room
     * @return completable
     */
    @Override
    public Completable insertAlbumOperation(AlbumOperationEntity albumEntity) {
        // Nothing touches the database until the Completable is subscribed, and each new
        // subscription inserts the entity again.
        Callable<Void> insertAlbumOperationCallable = new Callable<Void>() {
            @Override
            public Void call() {
                __db.beginTransaction();
                try {
                    // With INSERT OR REPLACE, an entity whose key already exists overwrites that
                    // row instead of failing.
                    __insertionAdapterOfAlbumOperationEntity.insert(albumEntity);
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        };
        return new CompletableFromCallable(insertAlbumOperationCallable);
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    public AlbumOperationDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        // Compiled once and reused; columns 1 to 3 receive the id, the album id and the converted
        // operation.
        this.__insertionAdapterOfAlbumOperationEntity = new EntityInsertionAdapter<AlbumOperationEntity>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `album_operation` (`_id`,`album_id`,`operation`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, AlbumOperationEntity e) {
                final Converters __conv = new Converters();
                // A null id is bound as NULL rather than throwing.
                final Number _v1 = e.getId(); if (_v1 == null) { statement.bindNull(1); } else { statement.bindLong(1, _v1.longValue()); }
                final String _v2 = e.getAlbumId(); if (_v2 == null) { statement.bindNull(2); } else { statement.bindString(2, _v2); }
                // The operation type becomes text through Converters; a null result is stored as
                // NULL.
                final String _v3 = __conv.likeOperationTypeToLikeOperationStringRepresentationCombined(e.getOperation()); if (_v3 == null) { statement.bindNull(3); } else { statement.bindString(3, _v3); }
            }
        };
    }

    /**
     * Gets all operations for albums
     *
     * @return single with list of all operations with albums
     */
    @Override
    public Single<List<AlbumOperationEntity>> getOperations() {
        String query = "SELECT * FROM album_operation";
        // No arguments are bound; the pooled query passes to the callable, which holds it until it
        // is finalized.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(query, 0);
        AlbumOperationDao_Impl$3 getOperationsCallable = new AlbumOperationDao_Impl$3(this, statement);
        // RxRoom runs the callable on subscription and emits the resulting list.
        return RxRoom.createSingle(getOperationsCallable);
    }

}
