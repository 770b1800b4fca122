/*
 * Implements PlaylistTrackDao with Room for the playlist_track table, whose rows tie a playlist_id
 * to a track_id and album_id, with a timestamp and an integer position. The constructor builds
 * three entity adapters and four shared prepared statements once. Each write runs inside a
 * transaction that is marked successful only after the statement returns. Blocking reads run the
 * query on the caller's thread and release the RoomSQLiteQuery in finally. Rx and coroutine reads
 * hand the query to a PlaylistTrackQueryCallable whose index picks the cursor mapping; observed
 * queries are rerun by RxRoom or CoroutinesRoom when a listed table changes. Variable-length IN
 * lists get one placeholder per collection element, bound in iteration order.
 */
package ru.telvolin.music.userscontentstorage.database.dao;

import java.util.concurrent.Callable;

import android.database.Cursor;
import android.os.CancellationSignal;


import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.StringUtil;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.internal.operators.completable.CompletableFromCallable;
import io.reactivex.internal.operators.single.SingleFromCallable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import androidx.room.util.CursorUtil;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import androidx.room.util.DBUtil;

import ru.telvolin.music.userscontentstorage.database.converters.Converters;
import ru.telvolin.music.userscontentstorage.database.models.entities.PlaylistTrackEntity;
import ru.telvolin.music.userscontentstorage.database.models.model.PlaylistTrackIdAndTrackOriginalId;
import ru.telvolin.music.userscontentstorage.database.models.model.TrackIdsWithPosition;

public final class PlaylistTrackDao_Impl implements PlaylistTrackDao {
    /**
     * Public so PlaylistTrackQueryCallable can run its queries on this same database; __converters
     * below is shared with it in the same way for decoding timestamps.
     */
    public final RoomDatabase __db;
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPlaylistTrackEntity;
    private final EntityInsertionAdapter __insertionAdapterOfPlaylistTrackEntity;
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfPlaylistTrackEntity;
    /**
     * Each shared statement is handed out by acquire and must be given back with release in a
     * finally block, which every user in this class does after endTransaction.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeletePlaylistFromPlaylistTrack;
    public final SharedSQLiteStatement __preparedStmtOfRemoveTrackFromPlaylist;
    final SharedSQLiteStatement __preparedStmtOfRemoveTrackFromPlaylistLocallyOnly;
    final SharedSQLiteStatement __preparedStmtOfUpdatePlaylistTrackPosition;
    public final Converters __converters = new Converters();

    public PlaylistTrackDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfPlaylistTrackEntity = new EntityInsertionAdapter<PlaylistTrackEntity>(roomDatabase) {
            @Override
            protected String createQuery() {
                // nullif sends an id of 0 as NULL instead of 0, while any nonzero id is written as
                // given. OR ABORT makes a constraint clash fail the statement and the current
                // batch.
                return "INSERT OR ABORT INTO `playlist_track` (`_id`,`playlist_id`,`track_id`,`album_id`,`timestamp`,`position`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, PlaylistTrackEntity e) {
                // dateToTimestamp turns the entity's timestamp into a Long; a null result is bound
                // as SQL NULL.
                final Converters __conv = new Converters();
                statement.bindLong(1, e.getId());
                final Number _v2 = e.getPlaylistId(); if (_v2 == null) { statement.bindNull(2); } else { statement.bindLong(2, _v2.longValue()); }
                // Track and album ids go through bindString with no null branch, unlike the
                // nullable playlist id and position, so callers must supply non-null values here.
                statement.bindString(3, e.getTrackId());
                statement.bindString(4, e.getAlbumId());
                final Long _v5 = __conv.dateToTimestamp(e.getTimestamp()); if (_v5 == null) { statement.bindNull(5); } else { statement.bindLong(5, _v5); }
                final Number _v6 = e.getPosition(); if (_v6 == null) { statement.bindNull(6); } else { statement.bindLong(6, _v6.longValue()); }
            }
        };
        this.__deletionAdapterOfPlaylistTrackEntity = new EntityDeletionOrUpdateAdapter<PlaylistTrackEntity>(roomDatabase) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `playlist_track` WHERE `_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, PlaylistTrackEntity e) {
                // Deletion matches only on the primary key; the other fields of the entity are
                // ignored.
                statement.bindLong(1, e.getId());
            }
        };
        this.__updateAdapterOfPlaylistTrackEntity = new EntityDeletionOrUpdateAdapter<PlaylistTrackEntity>(roomDatabase) {
            @Override
            protected String createQuery() {
                // The update rewrites every column, _id included, and matches the row by its
                // current _id.
                return "UPDATE OR ABORT `playlist_track` SET `_id` = ?,`playlist_id` = ?,`track_id` = ?,`album_id` = ?,`timestamp` = ?,`position` = ? WHERE `_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, PlaylistTrackEntity e) {
                final Converters __conv = new Converters();
                statement.bindLong(1, e.getId());
                final Number _v2 = e.getPlaylistId(); if (_v2 == null) { statement.bindNull(2); } else { statement.bindLong(2, _v2.longValue()); }
                statement.bindString(3, e.getTrackId());
                statement.bindString(4, e.getAlbumId());
                final Long _v5 = __conv.dateToTimestamp(e.getTimestamp()); if (_v5 == null) { statement.bindNull(5); } else { statement.bindLong(5, _v5); }
                final Number _v6 = e.getPosition(); if (_v6 == null) { statement.bindNull(6); } else { statement.bindLong(6, _v6.longValue()); }
                // The id is bound a second time for the WHERE slot. Slot 1 only sets the same
                // value again.
                statement.bindLong(7, e.getId());
            }
        };
        this.__preparedStmtOfRemoveTrackFromPlaylist = new SharedSQLiteStatement(roomDatabase) {
            @Override
            protected String createQuery() {
                return "DELETE FROM playlist_track WHERE _id = ?";
            }
        };
        this.__preparedStmtOfRemoveTrackFromPlaylistLocallyOnly = new SharedSQLiteStatement(roomDatabase) {
            @Override
            protected String createQuery() {
                // Deletes every row matching all four values. Two copies of a track at the same
                // position in one playlist would both go. Because SQL '= NULL' never matches, a
                // null trackId or album id deletes nothing.
                return "DELETE FROM playlist_track WHERE playlist_id = ? AND track_id = ? AND album_id = ? AND position = ?";
            }
        };
        this.__preparedStmtOfDeletePlaylistFromPlaylistTrack = new SharedSQLiteStatement(roomDatabase) {
            @Override
            protected String createQuery() {
                return "DELETE FROM playlist_track WHERE playlist_id = ?";
            }
        };
        this.__preparedStmtOfUpdatePlaylistTrackPosition = new SharedSQLiteStatement(roomDatabase) {
            @Override
            protected String createQuery() {
                // Matches by track and playlist, not by _id, so every occurrence of that track in
                // the playlist receives the same position.
                return "UPDATE playlist_track SET position = ? WHERE track_id = ? AND playlist_id = ?";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        // No extra type converters are declared for this DAO beyond the Converters instance built
        // in the field above.
        return Collections.emptyList();
    }

    @Override
    public final Object checkLikedTracksSizeLessN(int limit, Continuation<? super Boolean> continuation) {
        // The inner COUNT counts rows whose playlist_id is the _id of the playlist with
        // original_id '-99', and the comparison yields 1 or 0. Example: 3 rows and limit 5 give 1,
        // which callable 6 turns into TRUE. If no such playlist exists, the subquery is NULL,
        // nothing matches, the count is 0, and any positive limit gives TRUE.
        RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire("SELECT (SELECT COUNT(*) FROM playlist_track WHERE playlist_id = (SELECT _id FROM playlist WHERE original_id = '-99')) < ?", 1);
        sqlQuery.bindLong(1, limit);
        // Runs outside a transaction as a suspend call. The CancellationSignal lets coroutine
        // cancellation stop the query.
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new PlaylistTrackQueryCallable(this, sqlQuery, 6), continuation);
    }

    @Override
    public final void addTracksToPlaylistTrack(Collection<PlaylistTrackEntity> collection) {
        // Room rejects this blocking call when it is made inside a suspending transaction.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // All rows are inserted in one transaction. If one insert aborts, the exception skips
            // setTransactionSuccessful and endTransaction rolls back the rows already inserted in
            // this batch.
            this.__insertionAdapterOfPlaylistTrackEntity.insert((Iterable) collection);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final int deletePlaylistFromPlaylistTrack(long playlistId) {
        this.__db.assertNotSuspendingTransaction();
        SharedSQLiteStatement preparedStatement = this.__preparedStmtOfDeletePlaylistFromPlaylistTrack;
        SupportSQLiteStatement statement = preparedStatement.acquire();
        // The statement is bound before the transaction starts. The release in finally comes after
        // endTransaction, so the statement goes back even when the delete throws.
        statement.bindLong(1, playlistId);
        this.__db.beginTransaction();
        try {
            int executeUpdateDelete = statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            // Returns how many rows the delete removed, 0 when the playlist had none.
            return executeUpdateDelete;
        } finally {
            this.__db.endTransaction();
            preparedStatement.release(statement);
        }
    }

    @Override
    public final int deleteTracksFromAllPlaylistsSynchronously(List<PlaylistTrackEntity> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handleMultiple runs the delete once per entity and sums the affected rows. Entities
            // whose _id is absent add 0 to the total.
            int handleMultiple = this.__deletionAdapterOfPlaylistTrackEntity.handleMultiple(list);
            this.__db.setTransactionSuccessful();
            return handleMultiple;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final Single<List<PlaylistTrackEntity>> getBaseTrackTuplesFromPlaylist(long playlistId) {
        // Rows come back in ascending position. SQLite sorts NULL positions before all numbers.
        RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire("SELECT * FROM playlist_track WHERE playlist_id = ? ORDER BY position", 1);
        sqlQuery.bindLong(1, playlistId);
        // Index 1 maps all six columns into PlaylistTrackEntity. Rx runs the query on subscription
        // and releases it only in the callable's finalize.
        return RxRoom.createSingle(new PlaylistTrackQueryCallable(this, sqlQuery, 1));
    }

    @Override
    public final List<TrackIdsWithPosition> getCachedTracksIdsAndPositionSynchronously(long playlistId) {
        RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire("SELECT track_id, position FROM playlist_track WHERE playlist_id = ? ORDER BY position", 1);
        sqlQuery.bindLong(1, playlistId);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, sqlQuery, false);
        try {
            int count = cursor.getCount();
            ArrayList<TrackIdsWithPosition> result = new ArrayList<>(count);
            while (cursor.moveToNext()) {
                // track_id keeps NULL as null, but position is read with getInt, so a NULL
                // position is not kept as null here.
                result.add(new TrackIdsWithPosition(cursor.isNull(0) ? null : cursor.getString(0), cursor.getInt(1)));
            }
            return result;
        } finally {
            cursor.close();
            sqlQuery.release();
        }
    }

    @Override
    public final List<PlaylistTrackEntity> getPlaylistsByTracksIds(Collection<String> collection) {
        StringBuilder builder = new StringBuilder("SELECT * FROM playlist_track WHERE track_id IN (");
        // One placeholder per element. An empty collection produces 'IN ()', which SQLite accepts
        // and which matches no row.
        StringUtil.appendPlaceholders(builder, collection.size());
        // Sorting by track_id first keeps all playlist rows of one track next to each other,
        // ordered by playlist_id.
        builder.append(") ORDER BY track_id, playlist_id");
        RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire(builder.toString(), collection.size());
        Iterator<String> it = collection.iterator();
        int index = 1;
        while (it.hasNext()) {
            String trackId = it.next();
            if (trackId == null) {
                sqlQuery.bindNull(index);
            } else {
                sqlQuery.bindString(index, trackId);
            }
            index++;
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, sqlQuery, false);
        try {
            // Columns are looked up by name because the query selects *. A missing column throws
            // instead of reading the wrong one.
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int playlistIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "playlist_id");
            int trackIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "track_id");
            int albumIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "album_id");
            int timestampColumn = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            int positionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "position");
            int count = cursor.getCount();
            ArrayList<PlaylistTrackEntity> result = new ArrayList<>(count);
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idColumn);
                Integer playlistId = cursor.isNull(playlistIdColumn) ? null : Integer.valueOf(cursor.getInt(playlistIdColumn));
                String trackId = cursor.isNull(trackIdColumn) ? null : cursor.getString(trackIdColumn);
                String albumId = cursor.isNull(albumIdColumn) ? null : cursor.getString(albumIdColumn);
                Long timestampMillis = cursor.isNull(timestampColumn) ? null : Long.valueOf(cursor.getLong(timestampColumn));
                // The stored millisecond value, or null, is converted back into the entity's
                // timestamp type by the shared Converters instance.
                Date timestamp = this.__converters.fromTimestamp(timestampMillis);
                Integer position = cursor.isNull(positionColumn) ? null : Integer.valueOf(cursor.getInt(positionColumn));
                result.add(new PlaylistTrackEntity(id, playlistId, trackId, albumId, timestamp, position));
            }
            return result;
        } finally {
            cursor.close();
            sqlQuery.release();
        }
    }

    @Override
    public final Single<List<String>> getPlaylistCovers(int playlistId, int limit) {
        // The LEFT JOIN pairs each row with the album whose original_id equals its album_id. Rows
        // with no album, or with no cover, are dropped by the IS NOT NULL filter. DISTINCT
        // collapses repeated covers, and position DESC takes covers from the highest positions
        // first. Example: limit 4 yields at most four different cover URIs.
        RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire("SELECT DISTINCT cover_uri FROM playlist_track LEFT JOIN album ON album.original_id = playlist_track.album_id WHERE playlist_track.playlist_id=? AND cover_uri IS NOT NULL ORDER BY position DESC LIMIT ?", 2);
        sqlQuery.bindLong(1, playlistId);
        sqlQuery.bindLong(2, limit);
        // Index 8 collects the single cover_uri column as a list of strings.
        return RxRoom.createSingle(new PlaylistTrackQueryCallable(this, sqlQuery, 8));
    }

    @Override
    public final Single<Integer> getPlaylistId(int playlistTrackId) {
        RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire("SELECT playlist_id FROM playlist_track WHERE _id = ?", 1);
        sqlQuery.bindLong(1, playlistTrackId);
        // Index 7 throws EmptyResultSetException when no row has this _id or its playlist_id is
        // NULL, so the Single errors instead of emitting.
        return RxRoom.createSingle(new PlaylistTrackQueryCallable(this, sqlQuery, 7));
    }

    @Override
    public final Single<Integer> getPlaylistMaxTrackPosition(int playlistId) {
        // MAX returns one row even for an empty playlist, holding NULL, which index 0 turns into
        // EmptyResultSetException. Example: positions 0, 1 and 4 emit 4; no rows make the Single
        // error.
        RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire("SELECT MAX(position) FROM playlist_track WHERE playlist_id = ?", 1);
        sqlQuery.bindLong(1, playlistId);
        return RxRoom.createSingle(new PlaylistTrackQueryCallable(this, sqlQuery, 0));
    }

    @Override
    public final Single<List<String>> getTrackIdByNativeIdAndTrackId(long playlistId, String trackId) {
        // An empty list means the track is not in the playlist, and a track stored twice appears
        // twice. A null trackId binds NULL, which never matches, so the list is empty.
        RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire("SELECT track_id FROM playlist_track WHERE playlist_id = ? AND track_id = ?", 2);
        sqlQuery.bindLong(1, playlistId);
        if (trackId == null) {
            sqlQuery.bindNull(2);
        } else {
            sqlQuery.bindString(2, trackId);
        }
        return RxRoom.createSingle(new PlaylistTrackQueryCallable(this, sqlQuery, 2));
    }

    @Override
    public final Flow getTrackIdByNativeIdAndTrackIdFlow(long playlistId, String trackId) {
        RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire("SELECT track_id FROM playlist_track WHERE playlist_id = ? AND track_id = ?", 2);
        sqlQuery.bindLong(1, playlistId);
        if (trackId == null) {
            sqlQuery.bindNull(2);
        } else {
            sqlQuery.bindString(2, trackId);
        }
        // The Flow runs the query again and emits a new list each time playlist_track is
        // invalidated. Index 3 maps the rows the same way as index 2.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"playlist_track"}, new PlaylistTrackQueryCallable(this, sqlQuery, 3));
    }

    @Override
    public final List<String> getTrackIdFromPlaylist(long playlistId) {
        // No ORDER BY here, so the order of the ids is left to SQLite.
        RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire("SELECT track_id FROM playlist_track WHERE playlist_id = ?", 1);
        sqlQuery.bindLong(1, playlistId);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, sqlQuery, false);
        try {
            int count = cursor.getCount();
            ArrayList<String> result = new ArrayList<>(count);
            while (cursor.moveToNext()) {
                result.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
            return result;
        } finally {
            cursor.close();
            sqlQuery.release();
        }
    }

    @Override
    public final Observable<List<String>> likedTracksIds(Collection<String> collection) {
        // The playlist table is also observed because the subquery reads it, so changes to the
        // playlist row with original_id '-99' rerun the query too.
        StringBuilder builder = new StringBuilder("SELECT track_id FROM playlist_track WHERE playlist_id = (SELECT _id FROM playlist WHERE original_id = '-99') AND track_id IN (");
        StringUtil.appendPlaceholders(builder, collection.size());
        builder.append(")");
        // The argument count equals the number of IN placeholders; the '-99' literal is part of
        // the SQL text, not a bound argument.
        RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire(builder.toString(), collection.size());
        Iterator<String> it = collection.iterator();
        int index = 1;
        while (it.hasNext()) {
            String trackId = it.next();
            if (trackId == null) {
                sqlQuery.bindNull(index);
            } else {
                sqlQuery.bindString(index, trackId);
            }
            index++;
        }
        // Emits a fresh list whenever either observed table changes. An id absent from the result
        // is one that did not match.
        return RxRoom.createObservable(this.__db, new String[]{"playlist_track", "playlist"}, new PlaylistTrackQueryCallable(this, sqlQuery, 5));
    }

    @Override
    public final Observable<List<String>> observeLikedTracks() {
        RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire("SELECT track_id FROM playlist_track WHERE playlist_id = (SELECT _id FROM playlist WHERE original_id = '-99')", 0);
        // Index 4 collects the track ids; the query has no bound arguments, so the same statement
        // text is reused on every rerun.
        return RxRoom.createObservable(this.__db, new String[]{"playlist_track", "playlist"}, new PlaylistTrackQueryCallable(this, sqlQuery, 4));
    }

    @Override
    public final Observable<List<String>> observeTrackIdByNativeIdAndTrackId(long playlistId, String trackId) {
        // Unlike the Single and Flow versions, this one orders by position. Index 9 has no own
        // branch and uses the callable's default string-list mapping.
        RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire("SELECT track_id FROM playlist_track WHERE playlist_id = ? AND track_id = ? ORDER BY position", 2);
        sqlQuery.bindLong(1, playlistId);
        if (trackId == null) {
            sqlQuery.bindNull(2);
        } else {
            sqlQuery.bindString(2, trackId);
        }
        return RxRoom.createObservable(this.__db, new String[]{"playlist_track"}, new PlaylistTrackQueryCallable(this, sqlQuery, 9));
    }

    @Override
    public final Completable removeTrackFromPlaylist(int playlistTrackId) {
        // Nothing touches the database until subscription, and every subscription acquires, runs
        // and releases the shared statement again.
        return new CompletableFromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                final SupportSQLiteStatement statement = __preparedStmtOfRemoveTrackFromPlaylist.acquire();
                statement.bindLong(1, playlistTrackId);
                __db.beginTransaction();
                try {
                    // The number of deleted rows is discarded, so the Completable completes even
                    // when no row had this _id.
                    statement.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfRemoveTrackFromPlaylist.release(statement);
                }
            }
        });
    }

    @Override
    public final Single<Integer> removeTrackFromPlaylistLocallyOnly(long nativeId, String trackId, String originalId, int position) {
        return new SingleFromCallable(new Callable<Integer>() {
            @Override
            public Integer call() {
                final SupportSQLiteStatement statement = __preparedStmtOfRemoveTrackFromPlaylistLocallyOnly.acquire();
                statement.bindLong(1, nativeId);
                if (trackId == null) { statement.bindNull(2); } else { statement.bindString(2, trackId); }
                if (originalId == null) { statement.bindNull(3); } else { statement.bindString(3, originalId); }
                statement.bindLong(4, position);
                __db.beginTransaction();
                try {
                    // The int count is boxed for the Single. It emits 0 when no row matched the
                    // four values.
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

    @Override
    public final void removeTracksFromCachePlaylistSynchronously(Collection<String> collection, long playlistId) {
        this.__db.assertNotSuspendingTransaction();
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("DELETE FROM playlist_track WHERE track_id IN (");
        // The statement text depends on the number of ids, so it is compiled here for each call
        // rather than held as a shared statement.
        int size = collection.size();
        StringUtil.appendPlaceholders(builder, size);
        // The playlist placeholder follows the N track placeholders.
        builder.append(") AND playlist_id = ");
        builder.append("?");
        SupportSQLiteStatement statement = this.__db.compileStatement(builder.toString());
        Iterator<String> it = collection.iterator();
        int index = 1;
        while (it.hasNext()) {
            String trackId = it.next();
            if (trackId == null) {
                statement.bindNull(index);
            } else {
                statement.bindString(index, trackId);
            }
            index++;
        }
        // With 3 track ids, slots 1 to 3 hold the ids and slot 4 holds the playlist id.
        statement.bindLong(size + 1, playlistId);
        this.__db.beginTransaction();
        try {
            // Only rows that match both an id in the list and this playlist are removed; the same
            // track in other playlists stays.
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final void removeTracksFromPlaylistSynchronously(Collection<Integer> collection) {
        this.__db.assertNotSuspendingTransaction();
        final StringBuilder _sb_sql = StringUtil.newStringBuilder();
        _sb_sql.append("DELETE FROM playlist_track WHERE _id IN (");
        // With an empty collection, 'IN ()' matches nothing and the delete removes no rows.
        StringUtil.appendPlaceholders(_sb_sql, collection.size());
        _sb_sql.append(")");
        String sql = _sb_sql.toString();
        SupportSQLiteStatement statement = this.__db.compileStatement(sql);
        Iterator<Integer> it = collection.iterator();
        int index = 1;
        while (it.hasNext()) {
            Integer id = it.next();
            if (id == null) {
                statement.bindNull(index);
            } else {
                // Integer ids are widened to long for binding. A null element binds NULL, which
                // matches no _id.
                statement.bindLong(index, id.intValue());
            }
            index++;
        }
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final Completable updatePlaylistTrackPosition(long playlistId, String trackId, int position) {
        // Deferred like the other Completable: the shared statement is acquired only when the
        // Completable is subscribed.
        return new CompletableFromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                final SupportSQLiteStatement statement = __preparedStmtOfUpdatePlaylistTrackPosition.acquire();
                statement.bindLong(1, position);
                if (trackId == null) { statement.bindNull(2); } else { statement.bindString(2, trackId); }
                statement.bindLong(3, playlistId);
                __db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfUpdatePlaylistTrackPosition.release(statement);
                }
            }
        });
    }

    @Override
    public final void updatePlaylistTracks(Collection<PlaylistTrackEntity> collection) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Each entity is updated by its _id inside one transaction, and the summed count is
            // dropped. An OR ABORT failure rolls back the whole batch.
            this.__updateAdapterOfPlaylistTrackEntity.handleMultiple(collection);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final List<PlaylistTrackIdAndTrackOriginalId> getPlaylistTrackIdAndOriginalTrackId(long playlistId, List<String> list) {
        StringBuilder builder = new StringBuilder("SELECT _id, track_id FROM playlist_track WHERE playlist_id = ? AND track_id IN (");
        int size = list.size();
        StringUtil.appendPlaceholders(builder, size);
        builder.append(")");
        // The extra argument is the playlist id, which sits before the IN list.
        RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire(builder.toString(), size + 1);
        sqlQuery.bindLong(1, playlistId);
        Iterator<String> it = list.iterator();
        // Binding starts at 2 because slot 1 holds the playlist id. With 2 track ids, slots 2 and
        // 3 get them.
        int index = 2;
        while (it.hasNext()) {
            String trackId = it.next();
            if (trackId == null) {
                sqlQuery.bindNull(index);
            } else {
                sqlQuery.bindString(index, trackId);
            }
            index++;
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, sqlQuery, false);
        try {
            int count = cursor.getCount();
            ArrayList<PlaylistTrackIdAndTrackOriginalId> result = new ArrayList<>(count);
            while (cursor.moveToNext()) {
                // Each result pairs the row's _id with its track_id. A track stored several times
                // in the playlist yields several pairs.
                result.add(new PlaylistTrackIdAndTrackOriginalId(cursor.getLong(0), cursor.isNull(1) ? null : cursor.getString(1)));
            }
            return result;
        } finally {
            cursor.close();
            sqlQuery.release();
        }
    }

    @Override
    public final List<String> getTrackIdsByNativeIdAndTrackIdsSynchronously(Collection<String> collection, long playlistId) {
        StringBuilder builder = new StringBuilder("SELECT track_id FROM playlist_track WHERE playlist_id = ? AND track_id IN (");
        StringUtil.appendPlaceholders(builder, collection.size());
        builder.append(") ORDER BY position");
        // The argument count covers the playlist id in slot 1 plus one slot per track id, so
        // binding below starts at index 2.
        int argCount = collection.size() + 1;
        RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire(builder.toString(), argCount);
        sqlQuery.bindLong(1, playlistId);
        Iterator<String> it = collection.iterator();
        int index = 2;
        while (it.hasNext()) {
            String trackId = it.next();
            if (trackId == null) {
                sqlQuery.bindNull(index);
            } else {
                sqlQuery.bindString(index, trackId);
            }
            index++;
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, sqlQuery, false);
        try {
            int count = cursor.getCount();
            ArrayList<String> result = new ArrayList<>(count);
            // Results follow position order and repeat an id once for each matching row.
            while (cursor.moveToNext()) {
                result.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
            return result;
        } finally {
            cursor.close();
            sqlQuery.release();
        }
    }
}
