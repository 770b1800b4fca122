package ru.telvolin.music.userscontentstorage.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.work.impl.model.WorkTagDao_Impl$2;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import ru.telvolin.music.data.Subscriptions$$ExternalSyntheticOutline0;
import ru.telvolin.music.userscontentstorage.database.converters.Converters;
import ru.telvolin.music.userscontentstorage.database.models.entities.ArtistEntity;

/**
 * Room DAO for the artist table. Each write runs in its own transaction, and endTransaction sits
 * in finally, so a write that throws midway is rolled back as a whole.
 */
public final class ArtistDao_Impl implements ArtistDao {
    final RoomDatabase __db;

    private final EntityInsertionAdapter<ArtistEntity> __insertionAdapterOfArtistEntity;

    private final EntityInsertionAdapter<ArtistEntity> __insertionAdapterOfArtistEntity_1;

    final Converters __converters = new Converters();

    private final SharedSQLiteStatement __preparedStmtOfDeleteEmptyArtistsFromArtist;

    public ArtistDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // Both adapters come from the same class and differ only in the int passed.
        // insertArtistSynchronously and insertOrIgnoreArtistSynchronously use the first;
        // insertOrUpdateArtist uses the second.
        this.__insertionAdapterOfArtistEntity = new ArtistDao_Impl$1(this, __db, 0);
        this.__insertionAdapterOfArtistEntity_1 = new ArtistDao_Impl$1(this, __db, 1);
        this.__preparedStmtOfDeleteEmptyArtistsFromArtist = new WorkTagDao_Impl$2(this, __db, 8);
    }

    @Override
    public void insertArtistSynchronously(Collection<ArtistEntity> artists) {
        // This check runs before beginTransaction, so if it throws, no transaction is left open.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfArtistEntity.insert((Iterable)artists);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void insertOrUpdateArtist(Collection<ArtistEntity> artists) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfArtistEntity_1.insert((Iterable)artists);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void insertOrIgnoreArtistSynchronously(ArtistEntity artist) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfArtistEntity.insert(artist);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void modifyLiked(Collection<String> originalIds, boolean liked) {
        // The IN list gets one placeholder per id, bound after the liked flag
        final String sql = Subscriptions$$ExternalSyntheticOutline0.m_2(originalIds,
                Subscriptions$$ExternalSyntheticOutline0.m(this.__db, "UPDATE artist SET liked = ? WHERE original_id IN ("),
                ")");
        final SupportSQLiteStatement statement = this.__db.compileStatement(sql);
        // Index 1 holds the liked flag as 1 or 0, matching the liked = 1 filters below. Ids start
        // at 2, so two ids take indexes 2 and 3. A null id is bound as NULL and matches no row,
        // because IN never matches NULL.
        statement.bindLong(1, liked ? 1L : 0L);
        int index = 2;
        for (final String originalId : originalIds) {
            if (originalId == null) {
                statement.bindNull(index);
            }
            else {
                statement.bindString(index, originalId);
            }
            ++index;
        }
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void deleteEmptyArtistsFromArtist() {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement statement = this.__preparedStmtOfDeleteEmptyArtistsFromArtist.acquire();
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // The statement is released in finally after endTransaction, so it is handed back even
            // when the delete throws.
            this.__preparedStmtOfDeleteEmptyArtistsFromArtist.release(statement);
        }
    }

    @Override
    public Single<List<ArtistEntity>> getLikedArtistsWithoutUpdating() {
        // createSingle gets no table list, so this reads once and never re-emits when artist
        // changes.
        return RxRoom.createSingle(new ArtistDao_Impl$4(this, RoomSQLiteQuery.acquire(0, "SELECT * FROM artist WHERE liked = 1"), 6));
    }

    @Override
    public Observable<List<ArtistEntity>> getLikedArtistsOrderByAlphabet() {
        // GLOB yields 1 or 0, so DESC puts names starting with a Cyrillic letter first, then
        // Latin, then all others, each group sorted by name. Ё and ё lie outside both ranges and
        // land in the last group. A null name gives NULL, which sorts last under DESC.
        final ArtistDao_Impl$4 callable = new ArtistDao_Impl$4(this, RoomSQLiteQuery.acquire(0, "SELECT * FROM artist WHERE liked = 1 ORDER BY name GLOB '[\u0410-\u042f\u0430-\u044f]*' DESC, name GLOB '[A-Za-z]*' DESC, name"), 3);
        // The artist table is watched, so this re-queries and emits again whenever that table
        // changes.
        return RxRoom.createObservable(this.__db, new String[] { "artist" }, callable);
    }

    @Override
    public Observable<List<ArtistEntity>> getLikedArtistsOrderByTimeStampDesc() {
        final ArtistDao_Impl$4 callable = new ArtistDao_Impl$4(this, RoomSQLiteQuery.acquire(0, "SELECT * FROM artist WHERE liked = 1 ORDER BY timestamp DESC"), 2);
        return RxRoom.createObservable(this.__db, new String[] { "artist" }, callable);
    }

    @Override
    public Observable<List<ArtistEntity>> getLikedArtistsByTwoMonth(Date date) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(1, "SELECT * FROM artist WHERE (liked = 1 AND timestamp > ?)");
        final Long timestamp = this.__converters.dateToTimestamp(date);
        // A null timestamp binds NULL. timestamp > NULL is never true, so the list is then empty.
        if (timestamp == null) {
            query.bindNull(1);
        }
        else {
            query.bindLong(1, timestamp);
        }
        final ArtistDao_Impl$4 callable = new ArtistDao_Impl$4(this, query, 5);
        return RxRoom.createObservable(this.__db, new String[] { "artist" }, callable);
    }

    @Override
    public Single<List<String>> getLikedArtistsIds() {
        final ArtistDao_Impl$4 callable = new ArtistDao_Impl$4(this, RoomSQLiteQuery.acquire(0, "SELECT original_id FROM artist WHERE liked = 1"), 4);
        return RxRoom.createSingle(callable);
    }

    @Override
    public Single<List<ArtistEntity>> getCachedFavoritesArtists() {
        // NOT type IS 'podcast-episode' keeps rows whose type is NULL; type != 'podcast-episode'
        // would drop them.
        final ArtistDao_Impl$4 callable = new ArtistDao_Impl$4(this, RoomSQLiteQuery.acquire(0, "SELECT * \n            FROM (artist) \n            WHERE (original_id in \n                   (SELECT artist_id\n                    FROM track_view \n                    WHERE (is_permanent=1 AND (NOT type is 'podcast-episode')))\n                AND liked=1)"), 1);
        return RxRoom.createSingle(callable);
    }

    @Override
    public Single<ArtistEntity> getById(String originalId) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(1, "SELECT * FROM artist WHERE original_id = ?");
        // A null id binds NULL, and = NULL matches no row, so the Single fails with
        // EmptyResultSetException.
        if (originalId == null) {
            query.bindNull(1);
        }
        else {
            query.bindString(1, originalId);
        }
        return RxRoom.createSingle(new ArtistDao_Impl$4(this, query, 0));
    }
}
