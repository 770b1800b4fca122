/*
 * Room data-access implementation for the artist table. It writes rows through two insertion
 * adapters that differ only in conflict handling, sets the liked flag for a set of ids, prunes
 * unliked artists with no track references, and exposes reads as RxJava Single or Observable.
 * Every write first asserts that no suspending transaction is active. It then runs inside a
 * transaction that commits only if the statement returns normally. Reads pass a pooled query and a
 * result code to ArtistDao_Impl$4, which reads this object's __db and __converters fields.
 */
package ru.telvolin.music.userscontentstorage.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import ru.telvolin.music.userscontentstorage.database.converters.Converters;
import ru.telvolin.music.userscontentstorage.database.models.entities.ArtistEntity;

public final class ArtistDao_Impl implements ArtistDao {
    /**
     * Package-private so ArtistDao_Impl$4 can run queries against it.
     */
    final RoomDatabase __db;

    /**
     * Insert-or-ignore adapter: a row that violates a constraint is skipped and the stored row
     * kept.
     */
    private final EntityInsertionAdapter<ArtistEntity> __insertionAdapterOfArtistEntity;

    /**
     * Insert-or-replace adapter: on a uniqueness conflict the stored row is deleted and the new
     * one inserted.
     */
    private final EntityInsertionAdapter<ArtistEntity> __insertionAdapterOfArtistEntity_1;

    /**
     * A single instance for this DAO, also read by ArtistDao_Impl$4; the adapters below create
     * their own instance on every bind.
     */
    final Converters __converters = new Converters();

    /**
     * Shared statement, acquired and released around each delete so one compiled statement can be
     * reused.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteEmptyArtistsFromArtist;

    public ArtistDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfArtistEntity = new EntityInsertionAdapter<ArtistEntity>(__db) {
            @Override
            protected String createQuery() {
                // nullif(?, 0) turns an entity id of 0 into NULL, so an entity with id 0 is
                // inserted with a NULL _id rather than 0. The twelve placeholders are bound by
                // position in bind().
                return "INSERT OR IGNORE INTO `artist` (`_id`,`original_id`,`name`,`name_surrogate`,`liked`,`timestamp`,`various`,`cover_uri`,`albums_stale`,`tracks_stale`,`genre_code`,`storage_type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, ArtistEntity e) {
                final Converters __conv = new Converters();
                statement.bindLong(1, e.getId());
                final String _v2 = e.getOriginalId(); if (_v2 == null) { statement.bindNull(2); } else { statement.bindString(2, _v2); }
                final String _v3 = e.getName(); if (_v3 == null) { statement.bindNull(3); } else { statement.bindString(3, _v3); }
                final String _v4 = e.getNameSurrogate(); if (_v4 == null) { statement.bindNull(4); } else { statement.bindString(4, _v4); }
                final Boolean _v5 = e.getLiked(); if (_v5 == null) { statement.bindNull(5); } else { statement.bindLong(5, _v5 ? 1 : 0); }
                final Long _v6 = __conv.dateToTimestamp(e.getTimestamp()); if (_v6 == null) { statement.bindNull(6); } else { statement.bindLong(6, _v6); }
                final Boolean _v7 = e.getVarious(); if (_v7 == null) { statement.bindNull(7); } else { statement.bindLong(7, _v7 ? 1 : 0); }
                final String _v8 = e.getCoverUri(); if (_v8 == null) { statement.bindNull(8); } else { statement.bindString(8, _v8); }
                final Number _v9 = e.getAlbumsStale(); if (_v9 == null) { statement.bindNull(9); } else { statement.bindLong(9, _v9.longValue()); }
                final Number _v10 = e.getTracksStale(); if (_v10 == null) { statement.bindNull(10); } else { statement.bindLong(10, _v10.longValue()); }
                final String _v11 = e.getGenreCode(); if (_v11 == null) { statement.bindNull(11); } else { statement.bindString(11, _v11); }
                final String _v12 = __conv.storageTypeToStorageTypeStr(e.getStorageType()); if (_v12 == null) { statement.bindNull(12); } else { statement.bindString(12, _v12); }
            }
        };
        this.__insertionAdapterOfArtistEntity_1 = new EntityInsertionAdapter<ArtistEntity>(__db) {
            @Override
            protected String createQuery() {
                // Same columns and nullif rule as the ignore adapter; only the conflict clause
                // differs, so both query strings and both bind methods must change together.
                return "INSERT OR REPLACE INTO `artist` (`_id`,`original_id`,`name`,`name_surrogate`,`liked`,`timestamp`,`various`,`cover_uri`,`albums_stale`,`tracks_stale`,`genre_code`,`storage_type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, ArtistEntity e) {
                final Converters __conv = new Converters();
                statement.bindLong(1, e.getId());
                final String _v2 = e.getOriginalId(); if (_v2 == null) { statement.bindNull(2); } else { statement.bindString(2, _v2); }
                final String _v3 = e.getName(); if (_v3 == null) { statement.bindNull(3); } else { statement.bindString(3, _v3); }
                final String _v4 = e.getNameSurrogate(); if (_v4 == null) { statement.bindNull(4); } else { statement.bindString(4, _v4); }
                final Boolean _v5 = e.getLiked(); if (_v5 == null) { statement.bindNull(5); } else { statement.bindLong(5, _v5 ? 1 : 0); }
                final Long _v6 = __conv.dateToTimestamp(e.getTimestamp()); if (_v6 == null) { statement.bindNull(6); } else { statement.bindLong(6, _v6); }
                final Boolean _v7 = e.getVarious(); if (_v7 == null) { statement.bindNull(7); } else { statement.bindLong(7, _v7 ? 1 : 0); }
                final String _v8 = e.getCoverUri(); if (_v8 == null) { statement.bindNull(8); } else { statement.bindString(8, _v8); }
                final Number _v9 = e.getAlbumsStale(); if (_v9 == null) { statement.bindNull(9); } else { statement.bindLong(9, _v9.longValue()); }
                final Number _v10 = e.getTracksStale(); if (_v10 == null) { statement.bindNull(10); } else { statement.bindLong(10, _v10.longValue()); }
                final String _v11 = e.getGenreCode(); if (_v11 == null) { statement.bindNull(11); } else { statement.bindString(11, _v11); }
                final String _v12 = __conv.storageTypeToStorageTypeStr(e.getStorageType()); if (_v12 == null) { statement.bindNull(12); } else { statement.bindString(12, _v12); }
            }
        };
        this.__preparedStmtOfDeleteEmptyArtistsFromArtist = new SharedSQLiteStatement(__db) {
            @Override
            protected String createQuery() {
                // Removes unliked artists that no artist_track row references; rows whose liked is
                // NULL fail liked = 0 and are kept.
                return "DELETE FROM artist WHERE liked = 0 AND original_id NOT IN (SELECT artist_id FROM artist_track)";
            }
        };
    }

    @Override
    public void insertArtistSynchronously(Collection<ArtistEntity> artists) {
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
            // Replace semantics: an incoming artist that conflicts with a stored row supplies
            // every column of the new row, including liked and timestamp.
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
            // Single-entity form of the ignore adapter; a stored conflicting row is left
            // unchanged.
            this.__insertionAdapterOfArtistEntity.insert(artist);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void modifyLiked(Collection<String> originalIds, boolean liked) {
        // The IN list gets one placeholder per id, bound after the liked flag
        this.__db.assertNotSuspendingTransaction();
        // For three ids the SQL becomes UPDATE artist SET liked = ? WHERE original_id IN (?,?,?).
        // The ids bind at 2, 3 and 4 in the collection's iteration order.
        final StringBuilder _sb_sql = StringUtil.newStringBuilder();
        _sb_sql.append("UPDATE artist SET liked = ? WHERE original_id IN (");
        StringUtil.appendPlaceholders(_sb_sql, originalIds.size());
        _sb_sql.append(")");
        final String sql = _sb_sql.toString();
        // Compiled on every call because the number of placeholders follows the collection size.
        final SupportSQLiteStatement statement = this.__db.compileStatement(sql);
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
        // Only execution is inside the transaction; compiling and binding happen before it.
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        // No converter instances have to be supplied by the database, because this class creates
        // its own Converters.
        return Collections.emptyList();
    }

    @Override
    public void deleteEmptyArtistsFromArtist() {
        this.__db.assertNotSuspendingTransaction();
        // The statement released in the finally block goes back after the transaction ends,
        // whether the delete succeeded or threw.
        final SupportSQLiteStatement statement = this.__preparedStmtOfDeleteEmptyArtistsFromArtist.acquire();
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteEmptyArtistsFromArtist.release(statement);
        }
    }

    @Override
    public Single<List<ArtistEntity>> getLikedArtistsWithoutUpdating() {
        // Code 6 maps every row to an entity; a Single runs the query once per subscription and
        // does not watch the table.
        return RxRoom.createSingle(new ArtistDao_Impl$4(this, RoomSQLiteQuery.acquire("SELECT * FROM artist WHERE liked = 1", 0), 6));
    }

    @Override
    public Observable<List<ArtistEntity>> getLikedArtistsOrderByAlphabet() {
        // Sort keys, in order: first, names whose first character falls in the escaped letter
        // ranges (GLOB gives 1, and DESC puts 1 before 0). Next come names starting with A to Z or
        // a to z, then the rest. Name orders rows within each group.
        final ArtistDao_Impl$4 callable = new ArtistDao_Impl$4(this, RoomSQLiteQuery.acquire("SELECT * FROM artist WHERE liked = 1 ORDER BY name GLOB '[\u0410-\u042f\u0430-\u044f]*' DESC, name GLOB '[A-Za-z]*' DESC, name", 0), 3);
        // The Observable re-runs the callable each time Room reports the artist table changed,
        // reusing the same statement and code 3.
        return RxRoom.createObservable(this.__db, new String[] { "artist" }, callable);
    }

    @Override
    public Observable<List<ArtistEntity>> getLikedArtistsOrderByTimeStampDesc() {
        final ArtistDao_Impl$4 callable = new ArtistDao_Impl$4(this, RoomSQLiteQuery.acquire("SELECT * FROM artist WHERE liked = 1 ORDER BY timestamp DESC", 0), 2);
        return RxRoom.createObservable(this.__db, new String[] { "artist" }, callable);
    }

    @Override
    public Observable<List<ArtistEntity>> getLikedArtistsByTwoMonth(Date date) {
        // An artist counts only when its timestamp is strictly greater than the bound value.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM artist WHERE (liked = 1 AND timestamp > ?)", 1);
        final Long timestamp = this.__converters.dateToTimestamp(date);
        // When the converter yields null, NULL is bound; timestamp > NULL is never true, so every
        // emission is then an empty list.
        if (timestamp == null) {
            query.bindNull(1);
        }
        else {
            query.bindLong(1, timestamp);
        }
        // Code 5 has no case of its own in ArtistDao_Impl$4, so it is handled by the default list
        // mapping.
        final ArtistDao_Impl$4 callable = new ArtistDao_Impl$4(this, query, 5);
        return RxRoom.createObservable(this.__db, new String[] { "artist" }, callable);
    }

    @Override
    public Single<List<String>> getLikedArtistsIds() {
        // Code 4 reads column 0 as strings, giving the original_id of each liked artist.
        final ArtistDao_Impl$4 callable = new ArtistDao_Impl$4(this, RoomSQLiteQuery.acquire("SELECT original_id FROM artist WHERE liked = 1", 0), 4);
        return RxRoom.createSingle(callable);
    }

    @Override
    public Single<List<ArtistEntity>> getCachedFavoritesArtists() {
        // Selects liked artists with at least one track_view row where is_permanent = 1 and type
        // is not 'podcast-episode'. NOT (type IS ...) treats a NULL type as a non-episode, so such
        // rows still count.
        final ArtistDao_Impl$4 callable = new ArtistDao_Impl$4(this, RoomSQLiteQuery.acquire("SELECT * \n            FROM (artist) \n            WHERE (original_id in \n                   (SELECT artist_id\n                    FROM track_view \n                    WHERE (is_permanent=1 AND (NOT type is 'podcast-episode')))\n                AND liked=1)", 0), 1);
        return RxRoom.createSingle(callable);
    }

    @Override
    public Single<ArtistEntity> getById(String originalId) {
        // Code 0 returns the first matching row or fails the Single with EmptyResultSetException.
        // A null id binds NULL, and original_id = NULL matches nothing, so that call always fails.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM artist WHERE original_id = ?", 1);
        if (originalId == null) {
            query.bindNull(1);
        }
        else {
            query.bindString(1, originalId);
        }
        return RxRoom.createSingle(new ArtistDao_Impl$4(this, query, 0));
    }
}
