/*
 * Room DAO implementation for playlists (table playlist) and the tracks in each playlist (table
 * catalog_playlist_track). Blocking methods run on the caller's thread, usually inside a
 * transaction they open, and release their query in finally. Rx methods bind a RoomSQLiteQuery and
 * hand it to CatalogPlaylistTransaction_Impl$18, which reads __db and __converters directly and
 * maps rows by an integer id. Overrides that call super run logic from the abstract base class
 * inside one transaction, so its several statements commit or roll back together. Insertion,
 * update and deletion adapters and shared statements are created once in the constructor and
 * reused by the methods.
 */
package ru.telvolin.music.userscontentstorage.database.dao;

import android.database.Cursor;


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
import java.util.List;

import androidx.room.util.CursorUtil;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.room.util.DBUtil;

import ru.telvolin.music.users_content_storage_api.models.BaseTrackTuple;
import ru.telvolin.music.users_content_storage_api.models.PlaylistHeader;
import ru.telvolin.music.userscontentstorage.database.converters.Converters;
import ru.telvolin.music.userscontentstorage.database.models.entities.CatalogPlaylistTrackEntity;
import ru.telvolin.music.userscontentstorage.database.models.entities.PlaylistEntity;
import ru.telvolin.music.userscontentstorage.database.models.model.PlaylistTrackIdAndTrackOriginalId;
import ru.telvolin.music.userscontentstorage.database.models.model.PlaylistsWithAnotherUid;
import ru.telvolin.music.userscontentstorage.database.models.model.TrackIdsWithPosition;

public final class CatalogPlaylistTransaction_Impl extends CatalogPlaylistTransaction {
    /**
     * Also read by CatalogPlaylistTransaction_Impl$18, so both classes convert timestamps and
     * storage-type strings the same way.
     */
    final Converters __converters = new Converters();
    /**
     * Public so that CatalogPlaylistTransaction_Impl$18 can run its queries against the same
     * database.
     */
    public final RoomDatabase __db;
    /**
     * This adapter and the one below differ only in conflict policy: ABORT is used by
     * insertPlaylist and IGNORE by insertOrIgnorePlaylistsSynchronously.
     */
    public final EntityInsertionAdapter __insertionAdapterOfPlaylistEntity;
    private final EntityInsertionAdapter __insertionAdapterOfPlaylistEntity_1;
    private final EntityInsertionAdapter __insertionAdapterOfCatalogPlaylistTrackEntity;
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCatalogPlaylistTrackEntity;
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfPlaylistEntity;
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfCatalogPlaylistTrackEntity;
    /**
     * Shared statements keep one compiled SQL string each. Methods acquire, bind and execute them,
     * then release them, or let executeShared do so.
     */
    final SharedSQLiteStatement __preparedStmtOfUpdatePlaylist;
    private final SharedSQLiteStatement __preparedStmtOfDeletePlaylistFromPlaylist;
    final SharedSQLiteStatement __preparedStmtOfPinFavoritePlaylist;
    public final SharedSQLiteStatement __preparedStmtOfRemoveTrackFromCatalogPlaylistTrack;
    final SharedSQLiteStatement __preparedStmtOfRemoveTrackFromPlaylistLocallyOnly;
    private final SharedSQLiteStatement __preparedStmtOfDeletePlaylistFromCatalogPlaylistTrack;

    /**
     * Returns the row _id and track_id of each catalog_playlist_track row in the playlist whose
     * track_id is in the list. A track id that appears several times in the playlist gives one
     * result per row.
     */
    @Override
    public List<PlaylistTrackIdAndTrackOriginalId> getPlaylistTrackIdAndOriginalTrackId(long playlistId, List<String> tracksIds) {
        StringBuilder m = new StringBuilder("SELECT _id, track_id FROM catalog_playlist_track WHERE playlist_id = ? AND track_id IN (");
        int length = tracksIds.size();
        StringUtil.appendPlaceholders(m, length);
        m.append(")");
        // The argument count is length + 1: one slot for playlist_id plus one per track id. For
        // tracksIds ["a", "b"] the SQL ends IN (?,?) and three values are bound: playlistId at 1,
        // "a" at 2 and "b" at 3.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(m.toString(), length + 1);
        acquire.bindLong(1, playlistId);
        // Track ids start at index 2 because index 1 already holds playlistId.
        int i = 2;
        for (String item : tracksIds) {
            if (item == null) {
                acquire.bindNull(i);
            } else {
                acquire.bindString(i, item);
            }
            i++;
        }
        // Room's guard against issuing this blocking query from inside a coroutine-based
        // transaction on another thread.
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false);
        try {
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                // Column 0 is _id, read as a primitive long, and column 1 is track_id, read as a
                // nullable String, matching the SELECT order.
                arrayList.add(new PlaylistTrackIdAndTrackOriginalId(query.getLong(0), query.isNull(1) ? null : query.getString(1)));
            }
            return arrayList;
        } finally {
            // The cursor is closed before the query returns to Room's pool, and both steps run
            // even if mapping a row throws.
            query.close();
            acquire.release();
        }
    }

    @Override
    public List<CatalogPlaylistTrackEntity> getPlaylistsByTracksIdsSynchronously(Collection<String> tracksId) {
        // Only track ids are bound, so the argument count equals tracksId.size() and binding
        // starts at index 1. Result rows come grouped by track_id and then by playlist_id within
        // each track.
        StringBuilder m = new StringBuilder("SELECT * FROM catalog_playlist_track WHERE track_id IN (");
        StringUtil.appendPlaceholders(m, tracksId.size());
        m.append(") ORDER BY track_id, playlist_id");
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(m.toString(), tracksId.size());
        int i = 1;
        // The collection's iteration order only decides which placeholder gets which id. It does
        // not change the result set, because IN does not depend on order.
        for (String item : tracksId) {
            if (item == null) {
                acquire.bindNull(i);
            } else {
                acquire.bindString(i, item);
            }
            i++;
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "playlist_id");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "track_id");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "album_id");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "position");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(new CatalogPlaylistTrackEntity(query.getLong(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow2)), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4), this.__converters.fromTimestamp(query.isNull(columnIndexOrThrow5) ? null : Long.valueOf(query.getLong(columnIndexOrThrow5))), query.isNull(columnIndexOrThrow6) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow6))));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Emits one track_id per matching row in position order, so a track present twice in the
     * playlist appears twice. A null trackId binds SQL NULL, and track_id = NULL matches no row,
     * so the list is then empty.
     */
    @Override
    public Single<List<String>> getTrackIdByNativeIdAndTrackId(long playlistNativeId, String trackId) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT track_id FROM catalog_playlist_track WHERE playlist_id = ? AND track_id = ? ORDER BY position", 2);
        acquire.bindLong(1, playlistNativeId);
        if (trackId == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, trackId);
        }
        // classId 8 maps column 0 to strings. The bound query lives inside the callable and runs
        // on each subscription.
        return RxRoom.createSingle(new CatalogPlaylistTransaction_Impl$18(this, acquire, 8));
    }

    @Override
    public Single<Long> insertPlaylistToReturnSingleRx(PlaylistEntity playlist) {
        // The insert is deferred until subscription and repeated on every subscription. The Single
        // emits the row id from insertPlaylist, or the error it throws.
        return new SingleFromCallable(() -> insertPlaylist(playlist));
    }

    @Override
    public Completable removeTrackFromCatalogPlaylistTrack(int playlistId) {
        // The single value is bound to catalog_playlist_track._id, so each subscription removes at
        // most one track row by its row id.
        return new CompletableFromCallable(() -> PlaylistStatements.executeShared(this.__db, this.__preparedStmtOfRemoveTrackFromCatalogPlaylistTrack, playlistId));
    }

    @Override
    public Single<Integer> removeTrackFromPlaylistLocallyOnly(long playlistId, String albumId, String trackId, int position) {
        // Runs the shared four-condition delete when subscribed. Only rows matching playlist,
        // track, album and position together are removed, so copies of the same track at other
        // positions stay.
        return new SingleFromCallable(() -> PlaylistStatements.executeShared(this.__db, this.__preparedStmtOfRemoveTrackFromPlaylistLocallyOnly, playlistId, albumId, trackId, position));
    }

    /**
     * Removes the listed tracks from one playlist only, inside a transaction, blocking the caller.
     */
    @Override
    public void removeTracksFromCachePlaylistSynchronously(Collection<String> tracksId, long cachePlaylistNativeId) {
        this.__db.assertNotSuspendingTransaction();
        StringBuilder m = StringUtil.newStringBuilder();
        m.append("DELETE FROM catalog_playlist_track WHERE track_id IN (");
        int size = tracksId.size();
        StringUtil.appendPlaceholders(m, size);
        // Track ids fill placeholders 1 to size, and the playlist id goes last. For three ids the
        // SQL ends IN (?,?,?) AND playlist_id = ? and cachePlaylistNativeId is bound at index 4.
        String m2 = m.append(") AND playlist_id = ").append("?").toString();
        // The SQL text depends on the list size, so a new statement is compiled on every call
        // instead of using a shared one.
        SupportSQLiteStatement compileStatement = this.__db.compileStatement(m2);
        int i = 1;
        for (String item : tracksId) {
            if (item == null) {
                compileStatement.bindNull(i);
            } else {
                compileStatement.bindString(i, item);
            }
            i++;
        }
        compileStatement.bindLong(size + 1, cachePlaylistNativeId);
        // Binding happens before the transaction. The delete then runs inside it and is committed
        // only if executeUpdateDelete returns normally.
        this.__db.beginTransaction();
        try {
            compileStatement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public Completable removeTracksFromCatalogPlaylistTrack(List<Integer> tracksIds) {
        // The DELETE text is built inside the callable, at subscription time, from the size of
        // tracksIds at that moment. The ids are compared with catalog_playlist_track._id.
        return new CompletableFromCallable(() -> RoomQueriesKt.executeUpdate(this.__db, "DELETE FROM catalog_playlist_track WHERE _id IN (" + RoomQueriesKt.placeholders(tracksIds.size()) + ")", tracksIds));
    }

    @Override
    public Completable updatePlaylist(String originalId, String uid, String name, int revision, long modified) {
        // Values reach executeShared in the order originalId, uid, revision, name, modified, which
        // differs from the method's parameter order. That order has to match the placeholders of
        // the shared UPDATE_PLAYLIST statement.
        return new CompletableFromCallable(() -> PlaylistStatements.executeShared(this.__db, this.__preparedStmtOfUpdatePlaylist, originalId, uid, revision, name, modified));
    }

    /**
     * List overload of the track-id lookup. The ids follow playlistNativeId in the bind order, and
     * classId 9 selects the default single-string mapping in CatalogPlaylistTransaction_Impl$18.
     */
    @Override
    public Single<List<String>> getTrackIdByNativeIdAndTrackId(long playlistNativeId, List<String> tracksIds) {
        StringBuilder m = new StringBuilder("SELECT track_id FROM catalog_playlist_track WHERE playlist_id = ? AND track_id IN (");
        int length = tracksIds.size();
        StringUtil.appendPlaceholders(m, length);
        m.append(") ORDER BY position");
        // length + 1 arguments: for two ids, playlistNativeId is bound at 1 and the ids at 2 and
        // 3.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(m.toString(), length + 1);
        acquire.bindLong(1, playlistNativeId);
        int i = 2;
        for (String item : tracksIds) {
            if (item == null) {
                acquire.bindNull(i);
            } else {
                acquire.bindString(i, item);
            }
            i++;
        }
        return RxRoom.createSingle(new CatalogPlaylistTransaction_Impl$18(this, acquire, 9));
    }

    /**
     * Writes the given entity through the update adapter inside one transaction on the caller's
     * thread.
     */
    @Override
    public void updatePlaylist(PlaylistEntity playlist) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfPlaylistEntity.handle(playlist);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Builds every adapter and shared statement up front from the same database. The delete and
     * update SQL used by later methods is fixed here.
     */
    public CatalogPlaylistTransaction_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPlaylistEntity = PlaylistStatements.playlistInsertionAdapter(__db, "ABORT");
        this.__insertionAdapterOfPlaylistEntity_1 = PlaylistStatements.playlistInsertionAdapter(__db, "IGNORE");
        this.__insertionAdapterOfCatalogPlaylistTrackEntity = PlaylistStatements.catalogPlaylistTrackInsertionAdapter(__db);
        this.__deletionAdapterOfCatalogPlaylistTrackEntity = PlaylistStatements.catalogPlaylistTrackDeletionAdapter(__db);
        this.__updateAdapterOfPlaylistEntity = PlaylistStatements.playlistUpdateAdapter(__db);
        this.__updateAdapterOfCatalogPlaylistTrackEntity = PlaylistStatements.catalogPlaylistTrackUpdateAdapter(__db);
        // The SQL text is taken from PlaylistDao_Impl, so both DAOs run the same playlist update.
        this.__preparedStmtOfUpdatePlaylist = PlaylistStatements.sharedStatement(__db, PlaylistDao_Impl.UPDATE_PLAYLIST);
        this.__preparedStmtOfDeletePlaylistFromPlaylist = PlaylistStatements.sharedStatement(__db, "DELETE FROM playlist WHERE _id = ?");
        this.__preparedStmtOfPinFavoritePlaylist = PlaylistStatements.sharedStatement(__db, "UPDATE playlist SET pinned = ? WHERE _id = ?");
        this.__preparedStmtOfRemoveTrackFromCatalogPlaylistTrack = PlaylistStatements.sharedStatement(__db, "DELETE FROM catalog_playlist_track WHERE _id = ?");
        this.__preparedStmtOfRemoveTrackFromPlaylistLocallyOnly = PlaylistStatements.sharedStatement(__db, "DELETE FROM catalog_playlist_track WHERE playlist_id = ? AND track_id = ? AND album_id = ? AND position = ?");
        this.__preparedStmtOfDeletePlaylistFromCatalogPlaylistTrack = PlaylistStatements.sharedStatement(__db, "DELETE FROM catalog_playlist_track WHERE playlist_id = ?");
    }

    /**
     * Returns an empty list, so Room is told of no converter classes this DAO requires.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Runs the base class logic inside one transaction. setTransactionSuccessful is reached only
     * if super returns, so an exception makes endTransaction roll back every write super made.
     * Every override below that delegates to super follows this same pattern.
     */
    @Override
    public final void addOrUpdateExistingTracks(long playlistId, List<CatalogPlaylistTrackEntity> tracks) {
        this.__db.beginTransaction();
        try {
            super.addOrUpdateExistingTracks(playlistId, tracks);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final void addTracksToCachePlaylistSync(List<BaseTrackTuple> tracks) {
        this.__db.beginTransaction();
        try {
            super.addTracksToCachePlaylistSync(tracks);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Inserts all rows in one transaction, so a failing insert rolls back the whole batch.
     */
    @Override
    public final void addTracksToPlaylistTrack(Collection<CatalogPlaylistTrackEntity> playlistTracks) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfCatalogPlaylistTrackEntity.insert(playlistTracks);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * The base class splits the ids and runs the query per chunk. All chunks run inside one
     * transaction, and the combined list is returned only after setTransactionSuccessful.
     */
    @Override
    public final <T, R> List<R> chopAndPerformQueryToList(Collection<? extends T> itemsIds, Function1<? super Collection<? extends T>, ? extends List<? extends R>> query) {
        this.__db.beginTransaction();
        try {
            List<R> chopAndPerformQueryToList = super.chopAndPerformQueryToList(itemsIds, query);
            this.__db.setTransactionSuccessful();
            return chopAndPerformQueryToList;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Same transactional wrapper, returning the single int that the base class computes from the
     * chunked calls.
     */
    @Override
    public final <T, P> int chopAndPerformQueryToSingleInt(List<? extends T> ids, P params, Function2<? super List<? extends T>, ? super P, Integer> query) {
        this.__db.beginTransaction();
        try {
            int chopAndPerformQueryToSingleInt = super.chopAndPerformQueryToSingleInt(ids, params, query);
            this.__db.setTransactionSuccessful();
            return chopAndPerformQueryToSingleInt;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final <T> void chopAndPerformQueryToUnit(Collection<? extends T> itemsIds, Function1<? super Collection<? extends T>, Unit> query) {
        this.__db.beginTransaction();
        try {
            super.chopAndPerformQueryToUnit(itemsIds, query);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final <T, P> void chopAndPerformQueryWithTwoParams(Collection<? extends T> ids, P param, Function2<? super Collection<? extends T>, ? super P, Unit> query) {
        this.__db.beginTransaction();
        try {
            super.chopAndPerformQueryWithTwoParams(ids, param, query);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final <T, P, R> List<R> chopAndPerformQueryWithTwoParamsToList(Collection<? extends T> ids, P params, Function2<? super Collection<? extends T>, ? super P, ? extends List<? extends R>> query) {
        this.__db.beginTransaction();
        try {
            List<R> chopAndPerformQueryWithTwoParamsToList = super.chopAndPerformQueryWithTwoParamsToList(ids, params, query);
            this.__db.setTransactionSuccessful();
            return chopAndPerformQueryWithTwoParamsToList;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final <T, P, R> List<R> chopTwoListsAndReturnResult(Collection<? extends T> inTracksIds, Collection<? extends P> paramsList, Function2<? super Collection<? extends T>, ? super Collection<? extends P>, ? extends List<? extends R>> query) {
        this.__db.beginTransaction();
        try {
            List<R> chopTwoListsAndReturnResult = super.chopTwoListsAndReturnResult(inTracksIds, paramsList, query);
            this.__db.setTransactionSuccessful();
            return chopTwoListsAndReturnResult;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns the number of track rows removed for the playlist, or 0 if it had none. The shared
     * statement is released after endTransaction in finally, so it returns for reuse even if the
     * delete throws.
     */
    @Override
    public final int deletePlaylistFromCatalogPlaylistTrack(long playlistId) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeletePlaylistFromCatalogPlaylistTrack.acquire();
        acquire.bindLong(1, playlistId);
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

    /**
     * Returns the count computed by the base class, with all its statements committed or rolled
     * back together.
     */
    @Override
    public final int deletePlaylistFromDataBaseByUidAndKind(String uid, String kind) {
        this.__db.beginTransaction();
        try {
            int deletePlaylistFromDataBaseByUidAndKind = super.deletePlaylistFromDataBaseByUidAndKind(uid, kind);
            this.__db.setTransactionSuccessful();
            return deletePlaylistFromDataBaseByUidAndKind;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final int deletePlaylistFromDatabase(long id) {
        this.__db.beginTransaction();
        try {
            int deletePlaylistFromDatabase = super.deletePlaylistFromDatabase(id);
            this.__db.setTransactionSuccessful();
            return deletePlaylistFromDatabase;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Deletes only the playlist row by _id and returns 0 or the deleted count. This statement
     * touches only the playlist table.
     */
    @Override
    public final int deletePlaylistFromPlaylist(long id) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeletePlaylistFromPlaylist.acquire();
        acquire.bindLong(1, id);
        this.__db.beginTransaction();
        try {
            int executeUpdateDelete = acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeletePlaylistFromPlaylist.release(acquire);
        }
    }

    /**
     * Returns the total number of rows the deletion adapter removed across the whole list.
     */
    @Override
    public final int deleteTracksFromAllPlaylistsSynchronously(List<CatalogPlaylistTrackEntity> playlistTrack) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            int handleMultiple = this.__deletionAdapterOfCatalogPlaylistTrackEntity.handleMultiple(playlistTrack);
            this.__db.setTransactionSuccessful();
            return handleMultiple;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final void deleteTracksFromCache(Collection<String> tracksIds) {
        this.__db.beginTransaction();
        try {
            super.deleteTracksFromCache(tracksIds);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Deleting and reinserting happen inside one transaction, so readers never see the playlist
     * with its old rows deleted and the new ones missing.
     */
    @Override
    public final void deleteTracksWithOldPositionAndInsertWithNew(long playlistId, List<CatalogPlaylistTrackEntity> playlistTracks) {
        this.__db.beginTransaction();
        try {
            super.deleteTracksWithOldPositionAndInsertWithNew(playlistId, playlistTracks);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * A null currentUid binds NULL, and uid <> NULL is never true, so the Single emits an empty
     * list. Rows whose uid is NULL are likewise never returned.
     */
    @Override
    public final Single<List<PlaylistsWithAnotherUid>> getAllPlaylistsIdsWithAnotherUid(String currentUid) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT uid, original_id FROM playlist WHERE uid <> ?", 1);
        if (currentUid == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, currentUid);
        }
        return RxRoom.createSingle(new CatalogPlaylistTransaction_Impl$18(this, acquire, 5));
    }

    /**
     * Emits every track row of the playlist in position order through classId 6. A playlist with
     * no tracks gives an empty list.
     */
    @Override
    public final Single<List<CatalogPlaylistTrackEntity>> getBaseTrackTuplesFromPlaylist(long playlistId) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM catalog_playlist_track WHERE playlist_id = ? ORDER BY position", 1);
        acquire.bindLong(1, playlistId);
        return RxRoom.createSingle(new CatalogPlaylistTransaction_Impl$18(this, acquire, 6));
    }

    /**
     * Blocking read of track_id and position in position order. position is read as a primitive
     * int, while track_id may be null.
     */
    @Override
    public final List<TrackIdsWithPosition> getCachedTracksIdsAndPositionSynchronously(long playlistId) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT track_id, position FROM catalog_playlist_track WHERE playlist_id = ? ORDER BY position", 1);
        acquire.bindLong(1, playlistId);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false);
        try {
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(new TrackIdsWithPosition(query.isNull(0) ? null : query.getString(0), query.getInt(1)));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public final long getNativeIdOfCachedPlaylist() {
        // No arguments are bound because the original_id literal is part of the SQL.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT _id FROM playlist WHERE original_id = '-13'", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false);
        try {
            // Returns 0L when no row matches instead of throwing, so 0 stands for "no row". If
            // several rows match, the first is used.
            return query.moveToFirst() ? query.getLong(0) : 0L;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Emits the _id for the (uid, original_id) pair through classId 0. With no match, including a
     * null uid or kind since = NULL is never true, the Single fails with EmptyResultSetException.
     */
    @Override
    public final Single<Long> getNativePlaylist(String uid, String kind) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT _id FROM playlist WHERE (uid = ? AND original_id = ?)", 2);
        if (uid == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, uid);
        }
        if (kind == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, kind);
        }
        return RxRoom.createSingle(new CatalogPlaylistTransaction_Impl$18(this, acquire, 0));
    }

    /**
     * Same lookup as getNativePlaylist, but emits the whole PlaylistEntity through classId 1, with
     * the same EmptyResultSetException when nothing matches.
     */
    @Override
    public final Single<PlaylistEntity> getPlaylistFromId(String uid, String kind) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM playlist WHERE (uid = ? AND original_id = ?)", 2);
        if (uid == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, uid);
        }
        if (kind == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, kind);
        }
        return RxRoom.createSingle(new CatalogPlaylistTransaction_Impl$18(this, acquire, 1));
    }

    /**
     * The Observable reruns the query whenever Room reports a change to the playlist table. An
     * unknown id emits an empty list instead of failing, unlike getPlaylistHeaderSingle.
     */
    @Override
    public final Observable<List<PlaylistEntity>> getPlaylistHeader(long playlistId) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM playlist WHERE _id = ?", 1);
        acquire.bindLong(1, playlistId);
        return RxRoom.createObservable(this.__db, new String[]{"playlist"}, new CatalogPlaylistTransaction_Impl$18(this, acquire, 2));
    }

    @Override
    public final Single<PlaylistEntity> getPlaylistHeaderSingle(long playlistId) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM playlist WHERE _id = ?", 1);
        acquire.bindLong(1, playlistId);
        return RxRoom.createSingle(new CatalogPlaylistTransaction_Impl$18(this, acquire, 3));
    }

    /**
     * For a playlist with tracks at positions 0, 1 and 4 this emits 4. With no tracks, MAX yields
     * NULL and the Single fails with EmptyResultSetException through classId 7.
     */
    @Override
    public final Single<Integer> getPlaylistMaxTrackPosition(int playlistId) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT MAX(position) FROM catalog_playlist_track WHERE playlist_id = ?", 1);
        acquire.bindLong(1, playlistId);
        return RxRoom.createSingle(new CatalogPlaylistTransaction_Impl$18(this, acquire, 7));
    }

    /**
     * Emits every playlist whose original_id equals kind. A null kind binds NULL and matches no
     * row.
     */
    @Override
    public final Single<List<PlaylistEntity>> getPlaylistsForKind(String kind) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM playlist WHERE original_id = ?", 1);
        if (kind == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, kind);
        }
        return RxRoom.createSingle(new CatalogPlaylistTransaction_Impl$18(this, acquire, 4));
    }

    /**
     * The IGNORE adapter skips rows that conflict with an existing key and inserts the rest, all
     * in one transaction.
     */
    @Override
    public final void insertOrIgnorePlaylistsSynchronously(List<PlaylistEntity> entities) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfPlaylistEntity_1.insert(entities);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Uses the ABORT adapter, so a conflicting row throws and the transaction rolls back. On
     * success it returns the new row id.
     */
    @Override
    public final long insertPlaylist(PlaylistEntity playlist) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            long insertAndReturnId = this.__insertionAdapterOfPlaylistEntity.insertAndReturnId(playlist);
            this.__db.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final long modifyPlaylistInDB(PlaylistHeader playlist) {
        this.__db.beginTransaction();
        try {
            long modifyPlaylistInDB = super.modifyPlaylistInDB(playlist);
            this.__db.setTransactionSuccessful();
            return modifyPlaylistInDB;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Suspends while CoroutinesRoom runs the update inside a transaction. pinned is bound before
     * kind to match SET pinned = ? WHERE _id = ?, so kind is compared with the playlist's _id.
     */
    @Override
    public final Object pinFavoritePlaylist(long kind, int pinned, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, () -> {
            PlaylistStatements.executeShared(this.__db, this.__preparedStmtOfPinFavoritePlaylist, pinned, kind);
            return Unit.INSTANCE;
        }, continuation);
    }

    /**
     * Returns the boolean computed by the base class after its deletions commit as one
     * transaction.
     */
    @Override
    public final boolean removeTracksFromDataBase(Collection<String> tracksIds) {
        this.__db.beginTransaction();
        try {
            boolean removeTracksFromDataBase = super.removeTracksFromDataBase(tracksIds);
            this.__db.setTransactionSuccessful();
            return removeTracksFromDataBase;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Updates each entity through the update adapter inside one transaction, so either all updates
     * are committed or none are.
     */
    @Override
    public final void updatePlaylistTracks(Collection<CatalogPlaylistTrackEntity> playlistTracks) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfCatalogPlaylistTrackEntity.handleMultiple(playlistTracks);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
