/*
 * Stores and reads the tracks of catalog playlists in the `catalog_playlist_track` table through
 * Room, one row per track entry with playlist, track and album ids, a timestamp and a position.
 * Writes run inside a database transaction that is marked successful only after the statement
 * finishes, so a failure rolls back the whole batch. Single-row deletes reuse shared prepared
 * statements that must be released after each run, and variable-length `IN` lists are built with
 * one placeholder per element. Reactive reads bind their query up front and hand it to
 * `CatalogPlaylistTrackQueryCallable`, which runs it on subscription and maps the cursor.
 */
package ru.telvolin.music.userscontentstorage.database.dao;

import java.util.concurrent.Callable;

import android.database.Cursor;


import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.StringUtil;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.internal.operators.completable.CompletableFromCallable;
import io.reactivex.internal.operators.single.SingleFromCallable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import androidx.room.util.CursorUtil;

import androidx.room.util.DBUtil;

import ru.telvolin.music.userscontentstorage.database.converters.Converters;
import ru.telvolin.music.userscontentstorage.database.models.entities.CatalogPlaylistTrackEntity;
import ru.telvolin.music.userscontentstorage.database.models.model.PlaylistTrackIdAndTrackOriginalId;
import ru.telvolin.music.userscontentstorage.database.models.model.TrackIdsWithPosition;

public final class CatalogPlaylistTrackDao_Impl implements CatalogPlaylistTrackDao {
    /**
     * Opened by every method here for queries, statements and transactions; the query callable
     * also reads it directly.
     */
    public final RoomDatabase __db;
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCatalogPlaylistTrackEntity;
    private final EntityInsertionAdapter __insertionAdapterOfCatalogPlaylistTrackEntity;
    private final SharedSQLiteStatement __preparedStmtOfDeletePlaylistFromCatalogPlaylistTrack;
    public final SharedSQLiteStatement __preparedStmtOfRemoveTrackFromCatalogPlaylistTrack;
    final SharedSQLiteStatement __preparedStmtOfRemoveTrackFromPlaylistLocallyOnly;
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfCatalogPlaylistTrackEntity;
    /**
     * Used when reading rows, to turn stored timestamps back into `Date` values; the bind methods
     * of the adapters create their own instance instead.
     */
    public final Converters __converters = new Converters();

    /**
     * Builds every adapter and shared statement once, so the SQL for each is compiled lazily and
     * reused across calls on this instance.
     */
    public CatalogPlaylistTrackDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfCatalogPlaylistTrackEntity = new EntityInsertionAdapter<CatalogPlaylistTrackEntity>(roomDatabase) {
            @Override
            protected String createQuery() {
                // `nullif(?, 0)` turns an id of 0 into NULL and stores any other id as given, so a
                // new entity left at id 0 is written without an explicit key.
                return "INSERT OR ABORT INTO `catalog_playlist_track` (`_id`,`playlist_id`,`track_id`,`album_id`,`timestamp`,`position`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, CatalogPlaylistTrackEntity e) {
                final Converters __conv = new Converters();
                statement.bindLong(1, e.getId());
                final Number _v2 = e.getPlaylistId(); if (_v2 == null) { statement.bindNull(2); } else { statement.bindLong(2, _v2.longValue()); }
                statement.bindString(3, e.getTrackId());
                statement.bindString(4, e.getAlbumId());
                // The `Date` is turned into a long through the converter; a null result binds NULL
                // rather than a number.
                final Long _v5 = __conv.dateToTimestamp(e.getTimestamp()); if (_v5 == null) { statement.bindNull(5); } else { statement.bindLong(5, _v5); }
                final Number _v6 = e.getPosition(); if (_v6 == null) { statement.bindNull(6); } else { statement.bindLong(6, _v6.longValue()); }
            }
        };
        this.__deletionAdapterOfCatalogPlaylistTrackEntity = new EntityDeletionOrUpdateAdapter<CatalogPlaylistTrackEntity>(roomDatabase) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `catalog_playlist_track` WHERE `_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, CatalogPlaylistTrackEntity e) {
                statement.bindLong(1, e.getId());
            }
        };
        // Matches a row by its current `_id` and rewrites every column, including `_id` itself.
        this.__updateAdapterOfCatalogPlaylistTrackEntity = new EntityDeletionOrUpdateAdapter<CatalogPlaylistTrackEntity>(roomDatabase) {
            @Override
            protected String createQuery() {
                return "UPDATE OR ABORT `catalog_playlist_track` SET `_id` = ?,`playlist_id` = ?,`track_id` = ?,`album_id` = ?,`timestamp` = ?,`position` = ? WHERE `_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, CatalogPlaylistTrackEntity e) {
                final Converters __conv = new Converters();
                statement.bindLong(1, e.getId());
                final Number _v2 = e.getPlaylistId(); if (_v2 == null) { statement.bindNull(2); } else { statement.bindLong(2, _v2.longValue()); }
                statement.bindString(3, e.getTrackId());
                statement.bindString(4, e.getAlbumId());
                final Long _v5 = __conv.dateToTimestamp(e.getTimestamp()); if (_v5 == null) { statement.bindNull(5); } else { statement.bindLong(5, _v5); }
                final Number _v6 = e.getPosition(); if (_v6 == null) { statement.bindNull(6); } else { statement.bindLong(6, _v6.longValue()); }
                // The id is bound a second time for the WHERE clause, so an entity whose id has no
                // row updates nothing instead of failing.
                statement.bindLong(7, e.getId());
            }
        };
        this.__preparedStmtOfRemoveTrackFromCatalogPlaylistTrack = new SharedSQLiteStatement(roomDatabase) {
            @Override
            protected String createQuery() {
                return "DELETE FROM catalog_playlist_track WHERE _id = ?";
            }
        };
        this.__preparedStmtOfRemoveTrackFromPlaylistLocallyOnly = new SharedSQLiteStatement(roomDatabase) {
            @Override
            protected String createQuery() {
                return "DELETE FROM catalog_playlist_track WHERE playlist_id = ? AND track_id = ? AND album_id = ? AND position = ?";
            }
        };
        this.__preparedStmtOfDeletePlaylistFromCatalogPlaylistTrack = new SharedSQLiteStatement(roomDatabase) {
            @Override
            protected String createQuery() {
                return "DELETE FROM catalog_playlist_track WHERE playlist_id = ?";
            }
        };
    }

    /**
     * Room asks for this list; it is empty because `Converters` is created directly in this class
     * rather than supplied from outside.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override // ru.telvolin.music.userscontentstorage.database.dao.CatalogPlaylistTrackDao
    public void addTracksToPlaylistTrack(Collection<CatalogPlaylistTrackEntity> collection) {
        // Room's guard that throws if this blocking call runs inside a suspending transaction.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Inserts each entity with `INSERT OR ABORT`; a constraint failure throws,
            // `setTransactionSuccessful` is skipped, and the rows already inserted in this batch
            // are rolled back.
            this.__insertionAdapterOfCatalogPlaylistTrackEntity.insert((Iterable) collection);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // ru.telvolin.music.userscontentstorage.database.dao.CatalogPlaylistTrackDao
    public Completable removeTrackFromCatalogPlaylistTrack(int i) {
        // Nothing runs until the `Completable` is subscribed to, and each subscription deletes
        // again with the same id.
        return new CompletableFromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                // The shared statement is acquired per run and released in `finally`, so a later
                // call can reuse the compiled SQL even after a failure.
                final SupportSQLiteStatement statement = __preparedStmtOfRemoveTrackFromCatalogPlaylistTrack.acquire();
                statement.bindLong(1, i);
                __db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfRemoveTrackFromCatalogPlaylistTrack.release(statement);
                }
            }
        });
    }

    @Override // ru.telvolin.music.userscontentstorage.database.dao.CatalogPlaylistTrackDao
    public Single<Integer> removeTrackFromPlaylistLocallyOnly(long j, String str, String str2, int i) {
        return new SingleFromCallable(new Callable<Integer>() {
            @Override
            public Integer call() {
                final SupportSQLiteStatement statement = __preparedStmtOfRemoveTrackFromPlaylistLocallyOnly.acquire();
                statement.bindLong(1, j);
                // A null id binds NULL, and `= NULL` is never true in SQL, so a null track or
                // album id deletes nothing and emits 0.
                if (str == null) { statement.bindNull(2); } else { statement.bindString(2, str); }
                if (str2 == null) { statement.bindNull(3); } else { statement.bindString(3, str2); }
                statement.bindLong(4, i);
                __db.beginTransaction();
                try {
                    final Integer updated = statement.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return updated;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfRemoveTrackFromPlaylistLocallyOnly.release(statement);
                }
            }
        });
    }

    @Override // ru.telvolin.music.userscontentstorage.database.dao.CatalogPlaylistTrackDao
    public int deletePlaylistFromCatalogPlaylistTrack(long j) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeletePlaylistFromCatalogPlaylistTrack.acquire();
        acquire.bindLong(1, j);
        this.__db.beginTransaction();
        try {
            int executeUpdateDelete = acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeletePlaylistFromCatalogPlaylistTrack.release(acquire);
        }
    }

    @Override // ru.telvolin.music.userscontentstorage.database.dao.CatalogPlaylistTrackDao
    public int deleteTracksFromAllPlaylistsSynchronously(List<CatalogPlaylistTrackEntity> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            int handleMultiple = this.__deletionAdapterOfCatalogPlaylistTrackEntity.handleMultiple(list);
            this.__db.setTransactionSuccessful();
            return handleMultiple;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // ru.telvolin.music.userscontentstorage.database.dao.CatalogPlaylistTrackDao
    public Single<List<CatalogPlaylistTrackEntity>> getBaseTrackTuplesFromPlaylist(long j) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM catalog_playlist_track WHERE playlist_id = ? ORDER BY position", 1);
        acquire.bindLong(1, j);
        return RxRoom.createSingle(new CatalogPlaylistTrackQueryCallable(this, acquire, 0));
    }

    @Override // ru.telvolin.music.userscontentstorage.database.dao.CatalogPlaylistTrackDao
    public List<TrackIdsWithPosition> getCachedTracksIdsAndPositionSynchronously(long j) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT track_id, position FROM catalog_playlist_track WHERE playlist_id = ? ORDER BY position", 1);
        acquire.bindLong(1, j);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false);
        try {
            // The cursor's count sizes the list exactly, and the cursor and query are released in
            // `finally` even if reading a row throws.
            ArrayList<TrackIdsWithPosition> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                String str = query.isNull(0) ? null : query.getString(0);
                arrayList.add(new TrackIdsWithPosition(str, query.getInt(1)));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override // ru.telvolin.music.userscontentstorage.database.dao.CatalogPlaylistTrackDao
    public Single<Integer> getPlaylistMaxTrackPosition(int i) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT MAX(position) FROM catalog_playlist_track WHERE playlist_id = ?", 1);
        acquire.bindLong(1, i);
        return RxRoom.createSingle(new CatalogPlaylistTrackQueryCallable(this, acquire, 1));
    }

    @Override // ru.telvolin.music.userscontentstorage.database.dao.CatalogPlaylistTrackDao
    public List<PlaylistTrackIdAndTrackOriginalId> getPlaylistTrackIdAndOriginalTrackId(long j, List<String> list) {
        // Placeholders follow the fixed playlist argument: for 3 track ids the SQL ends `IN
        // (?,?,?)`, the query takes 4 arguments, the playlist id is bound at 1 and the tracks at 2
        // to 4.
        StringBuilder newStringBuilder = new StringBuilder("SELECT _id, track_id FROM catalog_playlist_track WHERE playlist_id = ? AND track_id IN (");
        int size = list.size();
        StringUtil.appendPlaceholders(newStringBuilder, size);
        newStringBuilder.append(")");
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(newStringBuilder.toString(), size + 1);
        acquire.bindLong(1, j);
        int i2 = 2;
        for (String next : list) {
            if (next == null) {
                acquire.bindNull(i2);
            } else {
                acquire.bindString(i2, next);
            }
            i2++;
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false);
        try {
            ArrayList<PlaylistTrackIdAndTrackOriginalId> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                long j2 = query.getLong(0);
                String string = query.isNull(1) ? null : query.getString(1);
                // Each result pairs the row's own `_id` with its `track_id`, so callers can turn
                // track ids into row ids, for example to delete by `_id` later.
                arrayList.add(new PlaylistTrackIdAndTrackOriginalId(j2, string));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override // ru.telvolin.music.userscontentstorage.database.dao.CatalogPlaylistTrackDao
    public List<CatalogPlaylistTrackEntity> getPlaylistsByTracksIdsSynchronously(Collection<String> collection) {
        StringBuilder newStringBuilder = new StringBuilder("SELECT * FROM catalog_playlist_track WHERE track_id IN (");
        StringUtil.appendPlaceholders(newStringBuilder, collection.size());
        newStringBuilder.append(") ORDER BY track_id, playlist_id");
        // Here the `IN` list starts at argument 1 because no other argument precedes it.
        int size = collection.size();
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(newStringBuilder.toString(), size);
        int i2 = 1;
        for (String next : collection) {
            if (next == null) {
                acquire.bindNull(i2);
            } else {
                acquire.bindString(i2, next);
            }
            i2++;
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false);
        try {
            // Columns are found by name because `SELECT *` does not fix their order; a missing
            // column throws.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "playlist_id");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "track_id");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "album_id");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "position");
            ArrayList<CatalogPlaylistTrackEntity> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                long j = query.getLong(columnIndexOrThrow);
                Integer num = query.isNull(columnIndexOrThrow2) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow2));
                String string = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                String string2 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                Long l = query.isNull(columnIndexOrThrow5) ? null : Long.valueOf(query.getLong(columnIndexOrThrow5));
                // A NULL timestamp arrives as a null `Long` and is passed to the converter as is.
                Date date = this.__converters.fromTimestamp(l);
                Integer position = query.isNull(columnIndexOrThrow6) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow6));
                arrayList.add(new CatalogPlaylistTrackEntity(j, num, string, string2, date, position));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override // ru.telvolin.music.userscontentstorage.database.dao.CatalogPlaylistTrackDao
    public Single<List<String>> getTrackIdByNativeIdAndTrackId(long j, String str) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT track_id FROM catalog_playlist_track WHERE playlist_id = ? AND track_id = ? ORDER BY position", 2);
        acquire.bindLong(1, j);
        if (str == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, str);
        }
        return RxRoom.createSingle(new CatalogPlaylistTrackQueryCallable(this, acquire, 2));
    }

    @Override // ru.telvolin.music.userscontentstorage.database.dao.CatalogPlaylistTrackDao
    public Single<List<String>> getTrackIdByNativeIdAndTrackId(long j, List<String> list) {
        // Same placeholder layout as `getPlaylistTrackIdAndOriginalTrackId`: playlist id at 1, the
        // track ids from 2 on.
        StringBuilder newStringBuilder = new StringBuilder("SELECT track_id FROM catalog_playlist_track WHERE playlist_id = ? AND track_id IN (");
        int size = list.size();
        StringUtil.appendPlaceholders(newStringBuilder, size);
        newStringBuilder.append(") ORDER BY position");
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(newStringBuilder.toString(), size + 1);
        acquire.bindLong(1, j);
        int i = 2;
        for (String next : list) {
            if (next == null) {
                acquire.bindNull(i);
            } else {
                acquire.bindString(i, next);
            }
            i++;
        }
        return RxRoom.createSingle(new CatalogPlaylistTrackQueryCallable(this, acquire, 3));
    }

    @Override // ru.telvolin.music.userscontentstorage.database.dao.CatalogPlaylistTrackDao
    public void removeTracksFromCachePlaylistSynchronously(Collection<String> collection, long j) {
        this.__db.assertNotSuspendingTransaction();
        StringBuilder newStringBuilder = StringUtil.newStringBuilder();
        newStringBuilder.append("DELETE FROM catalog_playlist_track WHERE track_id IN (");
        int size = collection.size();
        StringUtil.appendPlaceholders(newStringBuilder, size);
        // Unlike the queries above, the playlist argument comes last: for 2 track ids they are
        // bound at 1 and 2 and the playlist id at 3.
        newStringBuilder.append(") AND playlist_id = ");
        newStringBuilder.append("?");
        SupportSQLiteStatement compileStatement = this.__db.compileStatement(newStringBuilder.toString());
        int i = 1;
        for (String str : collection) {
            if (str == null) {
                compileStatement.bindNull(i);
            } else {
                compileStatement.bindString(i, str);
            }
            i++;
        }
        compileStatement.bindLong(size + 1, j);
        this.__db.beginTransaction();
        try {
            compileStatement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // ru.telvolin.music.userscontentstorage.database.dao.CatalogPlaylistTrackDao
    public Completable removeTracksFromCatalogPlaylistTrack(List<Integer> list) {
        return new CompletableFromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                StringBuilder builder = StringUtil.newStringBuilder();
                builder.append("DELETE FROM catalog_playlist_track WHERE _id IN (");
                StringUtil.appendPlaceholders(builder, list.size());
                builder.append(")");
                SupportSQLiteStatement compileStatement = __db.compileStatement(builder.toString());
                int index = 1;
                for (Integer id : list) {
                    if (id == null) {
                        compileStatement.bindNull(index);
                    } else {
                        // Each `Integer` is unboxed to a long for binding; a null element binds
                        // NULL, which matches no `_id`.
                        compileStatement.bindLong(index, id);
                    }
                    index++;
                }
                __db.beginTransaction();
                try {
                    compileStatement.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @Override // ru.telvolin.music.userscontentstorage.database.dao.CatalogPlaylistTrackDao
    public void updatePlaylistTracks(Collection<CatalogPlaylistTrackEntity> collection) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfCatalogPlaylistTrackEntity.handleMultiple(collection);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
