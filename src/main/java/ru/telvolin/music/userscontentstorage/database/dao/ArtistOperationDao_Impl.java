/*
 * Room access to artist_operation, where each row holds an id, an artist id and a like operation
 * type stored as text through Converters. An insert is wrapped in a Completable that writes
 * nothing until subscribed and replaces any row with the same key. getOperations returns a Single
 * backed by ArtistOperationDao_Impl$3, which reads this class's database and converters fields.
 * deleteOperationsSynchronously removes rows by id on the caller's thread, and each write runs
 * inside its own transaction.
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
import ru.telvolin.music.userscontentstorage.database.models.entities.ArtistOperationEntity;

public final class ArtistOperationDao_Impl implements ArtistOperationDao {
    /**
     * Read by the query callable to decode stored operation text; the insert adapter creates its
     * own instance for encoding.
     */
    final Converters converters = new Converters();
    public final RoomDatabase __db;
    public final EntityInsertionAdapter __insertionAdapterOfArtistOperationEntity;

    /**
     * Deletes artist operations with the given ids synchronously
     *
     * @param operations ids of the operations to delete
     */
    @Override
    public void deleteOperationsSynchronously(Collection<Long> operations) {
        // builds the IN clause with one placeholder per id
        __db.assertNotSuspendingTransaction();
        // For ids 4 and 9 the SQL becomes DELETE FROM artist_operation WHERE _id IN (?,?); because
        // the length varies, it is compiled on each call.
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("DELETE FROM artist_operation WHERE _id IN (");
        StringUtil.appendPlaceholders(builder, operations.size());
        builder.append(")");
        String queryString = builder.toString();
        SupportSQLiteStatement statement = __db.compileStatement(queryString);
        // Positions start at 1 and follow the collection's iteration order, one per placeholder.
        int _argIndex = 1;

        for (Long _item : operations) {
            // A null id binds NULL, which never matches in IN, so it removes nothing.
            if (_item == null) {
                statement.bindNull(_argIndex);
            } else {
                statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        // Execution alone is in the transaction; a failure skips setTransactionSuccessful, and
        // endTransaction then rolls back.
        __db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Inserts an operation for an artist
     *
     * @param artistEntity operation entity in room
     * @return completable
     */
    @Override
    public Completable insertArtistOperation(ArtistOperationEntity artistEntity) {
        // Deferred work: the insert runs only on subscription, once per subscriber.
        Callable<Void> likeArtistCallable = new Callable<Void>() {
            @Override
            public Void call() {
                __db.beginTransaction();
                try {
                    // OR REPLACE in the adapter's SQL means an existing key is overwritten rather
                    // than rejected.
                    __insertionAdapterOfArtistOperationEntity.insert(artistEntity);
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        };
        return new CompletableFromCallable(likeArtistCallable);
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    public ArtistOperationDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        // Built once; positions 1 to 3 take the id, the artist id and the encoded operation.
        this.__insertionAdapterOfArtistOperationEntity = new EntityInsertionAdapter<ArtistOperationEntity>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `artist_operation` (`_id`,`artist_id`,`operation`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, ArtistOperationEntity e) {
                final Converters __conv = new Converters();
                // A null id binds NULL instead of throwing.
                final Number _v1 = e.getId(); if (_v1 == null) { statement.bindNull(1); } else { statement.bindLong(1, _v1.longValue()); }
                final String _v2 = e.getArtistId(); if (_v2 == null) { statement.bindNull(2); } else { statement.bindString(2, _v2); }
                // Converters turns the type into text, and a null result is stored as NULL.
                final String _v3 = __conv.likeOperationTypeToLikeOperationStringRepresentationCombined(e.getOperation()); if (_v3 == null) { statement.bindNull(3); } else { statement.bindString(3, _v3); }
            }
        };
    }

    /**
     * Gets all operations for artists
     *
     * @return single with list of all operations with artists
     */
    @Override
    public Single<List<ArtistOperationEntity>> getOperations() {
        String _sql = "SELECT * FROM artist_operation";
        // Zero bind arguments; ownership of the pooled query passes to the callable.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        ArtistOperationDao_Impl$3 _getOperationsCallable = new ArtistOperationDao_Impl$3(this, _statement);
        // RxRoom calls the callable on subscription and emits the list it returns.
        return RxRoom.createSingle(_getOperationsCallable);
    }
}
