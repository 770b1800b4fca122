package ru.telvolin.music.userscontentstorage.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.internal.operators.completable.CompletableFromCallable;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import ru.telvolin.music.data.Subscriptions$$ExternalSyntheticOutline0;
import ru.telvolin.music.goodok.data.GoodokTracksDao_Impl$1;
import ru.telvolin.music.userscontentstorage.database.converters.Converters;
import ru.telvolin.music.userscontentstorage.database.models.entities.ArtistOperationEntity;

/**
 * Room DAO for artist_operation. Deletes run in their own transaction, and reads are returned as a
 * Single built on one pooled query.
 */
public final class ArtistOperationDao_Impl implements ArtistOperationDao {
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
        StringBuilder builder =
                Subscriptions$$ExternalSyntheticOutline0.m(
                        __db, "DELETE FROM artist_operation WHERE _id IN (");
        String queryString = Subscriptions$$ExternalSyntheticOutline0.m_2(operations, builder, ")");
        SupportSQLiteStatement statement = __db.compileStatement(queryString);
        // SQLite bind indices start at 1 and must follow the placeholder order: ids [3, 7] bind 3
        // at 1 and 7 at 2.
        int _argIndex = 1;

        for (Long _item : operations) {
            if (_item == null) {
                // A null id binds SQL NULL, which `_id IN (...)` never matches, so it deletes
                // nothing.
                statement.bindNull(_argIndex);
            } else {
                statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            // If setTransactionSuccessful was not reached, ending the transaction rolls the delete
            // back.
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
        GoodokTracksDao_Impl$1 likeArtistCallable = new GoodokTracksDao_Impl$1(2, this, artistEntity);
        // The insert is deferred until subscription and repeated on every subscription.
        return new CompletableFromCallable(likeArtistCallable);
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    public ArtistOperationDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfArtistOperationEntity = new ArtistOperationDao_Impl$1(this, __db);
    }

    /**
     * Gets all operations for artists
     *
     * @return single with list of all operations with artists
     */
    @Override
    public Single<List<ArtistOperationEntity>> getOperations() {
        String _sql = "SELECT * FROM artist_operation";
        // Zero arguments, because the SELECT has no placeholders.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(0, _sql);
        ArtistOperationDao_Impl$3 _getOperationsCallable = new ArtistOperationDao_Impl$3(this, _statement);
        // Each subscription reruns the same query. Releasing it is left to the callable's
        // finalize.
        return RxRoom.createSingle(_getOperationsCallable);
    }
}
