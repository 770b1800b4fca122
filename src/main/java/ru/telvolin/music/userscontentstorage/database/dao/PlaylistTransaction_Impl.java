/*
 * Implements the data access of PlaylistTransaction on a RoomDatabase, reading and writing the
 * playlist, playlist_track and track_operation tables and reading album for cover URIs. Blocking
 * methods run their SQL on the calling thread. Methods returning Single, Observable, Completable
 * or Flow, or taking a Continuation, only package a Callable that runs when subscribed, collected
 * or resumed. Overrides that call super add no SQL: they wrap the inherited steps in one
 * transaction. State shared across calls is the database handle, the entity adapters, pooled
 * SharedSQLiteStatement objects and one Converters instance.
 */
package ru.telvolin.music.userscontentstorage.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EmptyResultSetException;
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
import java.util.concurrent.Callable;

import kotlin.Pair;
import androidx.room.util.CursorUtil;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;

import androidx.room.util.DBUtil;

import ru.telvolin.music.users_content_storage_api.models.BaseTrackTuple;
import ru.telvolin.music.users_content_storage_api.models.PlaylistHeader;
import ru.telvolin.music.users_content_storage_api.models.StorageType;
import ru.telvolin.music.users_content_storage_api.models.TrackOperation;
import ru.telvolin.music.userscontentstorage.database.converters.Converters;
import ru.telvolin.music.userscontentstorage.database.models.entities.PlaylistEntity;
import ru.telvolin.music.userscontentstorage.database.models.entities.PlaylistTrackEntity;
import ru.telvolin.music.userscontentstorage.database.models.entities.TrackOperationEntity;
import ru.telvolin.music.userscontentstorage.database.models.model.PlaylistTrackIdAndTrackOriginalId;
import ru.telvolin.music.userscontentstorage.database.models.model.PlaylistsWithAnotherUid;
import ru.telvolin.music.userscontentstorage.database.models.model.TrackIdsWithPosition;

/**
 * Each method builds or acquires its own query or statement object. The objects shared across
 * calls are the adapters, the pooled statements and the Converters instance. Each write in the
 * class runs between beginTransaction and an endTransaction placed in a finally block.
 */
public final class PlaylistTransaction_Impl extends PlaylistTransaction {
    /**
     * Every query, compiled statement and transaction goes through this handle. Methods that build
     * a Callable first copy it into a final local named roomDatabase, and the deferred work later
     * runs against that same handle.
     */
    public final RoomDatabase __db;
    /**
     * Insertion adapter built with the "ABORT" keyword. It backs insertPlaylist and
     * insertPlaylistToReturnSingleRx, the two playlist inserts that return the new row id from
     * insertAndReturnId.
     */
    public final EntityInsertionAdapter __insertionAdapterOfPlaylistEntity;
    /**
     * Pooled DELETE of a single playlist_track row by its _id. It is acquired and released inside
     * removeTrackFromPlaylist's Callable on each subscription.
     */
    public final SharedSQLiteStatement __preparedStmtOfRemoveTrackFromPlaylist;
    /**
     * Second playlist insertion adapter, built with "IGNORE" instead of "ABORT". Its only user is
     * insertOrIgnorePlaylistsSynchronously.
     */
    private final EntityInsertionAdapter __insertionAdapterOfPlaylistEntity_1;
    /**
     * Adapters for playlist_track and track_operation rows. addTracksToPlaylistTrack and
     * insertTrackOperationEntitySynchronously pass whole collections to them inside a transaction.
     */
    private final EntityInsertionAdapter __insertionAdapterOfPlaylistTrackEntity;
    private final EntityInsertionAdapter __insertionAdapterOfTrackOperationEntity;
    /**
     * Entity-based deletion and update adapters. handleMultiple returns the summed count of
     * affected rows, which deleteTracksFromAllPlaylistsSynchronously hands back to its caller
     * while updatePlaylistTracks drops it.
     */
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPlaylistTrackEntity;
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfPlaylistEntity;
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfPlaylistTrackEntity;
    /**
     * Pooled DELETE statements, one for a playlist row by _id and one for all playlist_track rows
     * of a playlist. Each removes rows only from its own table, so callers that need both must run
     * both.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeletePlaylistFromPlaylist;
    private final SharedSQLiteStatement __preparedStmtOfDeletePlaylistFromPlaylistTrack;
    /**
     * One Converters instance for the whole object, used by every row mapper that turns stored
     * timestamps, storage type strings and operation integers into model values.
     */
    final Converters __converters = new Converters();
    /**
     * Pooled UPDATE of the pinned column for one playlist _id, used from the coroutine path in
     * pinFavoritePlaylist.
     */
    final SharedSQLiteStatement __preparedStmtOfPinFavoritePlaylist;
    /**
     * Pooled DELETE that needs playlist, track, album and position to all match.
     * removeTrackFromPlaylistLocallyOnly binds the four values in that order.
     */
    final SharedSQLiteStatement __preparedStmtOfRemoveTrackFromPlaylistLocallyOnly;
    /**
     * Pooled statement over the SQL constant PlaylistDao_Impl.UPDATE_PLAYLIST. The Completable
     * overload of updatePlaylist binds five values into it.
     */
    final SharedSQLiteStatement __preparedStmtOfUpdatePlaylist;
    /**
     * Pooled UPDATE of position keyed by track_id and playlist_id, used by
     * updatePlaylistTrackPosition.
     */
    final SharedSQLiteStatement __preparedStmtOfUpdatePlaylistTrackPosition;

    /**
     * Builds every adapter and pooled statement once from the given database, so the methods reuse
     * them instead of preparing their own SQL on each call. The statement strings fixed here
     * decide which slot each method binds. A change to a WHERE clause or SET list must be mirrored
     * in the matching bind calls, or values land in the wrong column with no error.
     */
    public PlaylistTransaction_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        // The two playlist adapters differ only in the keyword passed: "ABORT" for the single
        // inserts that return an id, and "IGNORE" for the batch insert.
        this.__insertionAdapterOfPlaylistEntity = PlaylistStatements.playlistInsertionAdapter(roomDatabase, "ABORT");
        this.__insertionAdapterOfPlaylistEntity_1 = PlaylistStatements.playlistInsertionAdapter(roomDatabase, "IGNORE");
        this.__insertionAdapterOfPlaylistTrackEntity = PlaylistStatements.playlistTrackInsertionAdapter(roomDatabase);
        this.__insertionAdapterOfTrackOperationEntity = PlaylistStatements.trackOperationInsertionAdapter(roomDatabase);
        this.__deletionAdapterOfPlaylistTrackEntity = PlaylistStatements.playlistTrackDeletionAdapter(roomDatabase);
        this.__updateAdapterOfPlaylistEntity = PlaylistStatements.playlistUpdateAdapter(roomDatabase);
        this.__updateAdapterOfPlaylistTrackEntity = PlaylistStatements.playlistTrackUpdateAdapter(roomDatabase);
        // This statement has five placeholders, filled by the Completable updatePlaylist in slot
        // order rather than in its parameter order.
        this.__preparedStmtOfUpdatePlaylist = PlaylistStatements.sharedStatement(roomDatabase, PlaylistDao_Impl.UPDATE_PLAYLIST);
        this.__preparedStmtOfDeletePlaylistFromPlaylist = PlaylistStatements.sharedStatement(roomDatabase, "DELETE FROM playlist WHERE _id = ?");
        this.__preparedStmtOfPinFavoritePlaylist = PlaylistStatements.sharedStatement(roomDatabase, "UPDATE playlist SET pinned = ? WHERE _id = ?");
        this.__preparedStmtOfRemoveTrackFromPlaylist = PlaylistStatements.sharedStatement(roomDatabase, "DELETE FROM playlist_track WHERE _id = ?");
        // Four placeholders in the order playlist_id, track_id, album_id, position. With SQL
        // equality a bound NULL matches no row, so a call with a null track or album id deletes
        // nothing.
        this.__preparedStmtOfRemoveTrackFromPlaylistLocallyOnly = PlaylistStatements.sharedStatement(roomDatabase, "DELETE FROM playlist_track WHERE playlist_id = ? AND track_id = ? AND album_id = ? AND position = ?");
        this.__preparedStmtOfDeletePlaylistFromPlaylistTrack = PlaylistStatements.sharedStatement(roomDatabase, "DELETE FROM playlist_track WHERE playlist_id = ?");
        // Placeholder order is position, track_id, playlist_id. Every row holding that track in
        // that playlist is updated. A track that appears twice in one playlist therefore ends with
        // both rows at the same position.
        this.__preparedStmtOfUpdatePlaylistTrackPosition = PlaylistStatements.sharedStatement(roomDatabase, "UPDATE playlist_track SET position = ? WHERE track_id = ? AND playlist_id = ?");
    }

    /**
     * No converter classes are reported as required, so none has to be supplied from outside. The
     * Converters these row mappers use is created by the field initialiser instead.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Runs the superclass's addOrUpdateExistingTracks for playlist j inside one transaction.
     * Whatever inserts and updates it issues are committed together or not at all.
     */
    @Override
    public void addOrUpdateExistingTracks(long j, List<PlaylistTrackEntity> list) {
        this.__db.beginTransaction();
        try {
            super.addOrUpdateExistingTracks(j, list);
            // Reached only when super returns without throwing. If it throws, this line is skipped
            // and the endTransaction in finally closes the transaction without marking it
            // successful, which rolls back every write super made. The same three-step pattern
            // guards each wrapper below.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Wraps the inherited handling of BaseTrackTuple values in a single transaction. All SQL for
     * this step is run by the superclass.
     */
    @Override
    public void addTracksToCachePlaylistSync(List<BaseTrackTuple> list) {
        this.__db.beginTransaction();
        try {
            super.addTracksToCachePlaylistSync(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Inserts the whole collection through the playlist_track adapter in one transaction. An empty
     * collection opens and commits a transaction without writing rows.
     */
    @Override
    public void addTracksToPlaylistTrack(Collection<PlaylistTrackEntity> collection) {
        // Room's guard against running this blocking call from the context of a suspending
        // transaction. It throws instead of running the SQL.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfPlaylistTrackEntity.insert(collection);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Suspending check of whether the playlist whose original_id is '-99' holds fewer than i
     * playlist_track rows. SQLite evaluates the comparison to 1 or 0, which becomes true or false.
     * With 120 rows and i = 100 the query yields 0, so the result is false. With no such playlist
     * the inner SELECT gives NULL, no row matches, the count is 0, and any positive i gives true.
     */
    @Override
    public Object checkLikedTracksSizeLessN(int i, Continuation<? super Boolean> continuation) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT (SELECT COUNT(*) FROM playlist_track WHERE playlist_id = (SELECT _id FROM playlist WHERE original_id = '-99')) < ?", 1);
        acquire.bindLong(1, i);
        final CancellationSignal cancellationSignal = new CancellationSignal();
        final RoomDatabase roomDatabase = this.__db;
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                Boolean bool = null;
                // The false argument tells DBUtil.query not to copy the cursor before it is read.
                Cursor query = DBUtil.query(roomDatabase, acquire, false);
                try {
                    // If there is no row, or the value is NULL, bool stays null, and the coroutine
                    // resumes with that null.
                    if (query.moveToFirst()) {
                        Integer valueOf = query.isNull(0) ? null : Integer.valueOf(query.getInt(0));
                        if (valueOf != null) {
                            bool = Boolean.valueOf(valueOf.intValue() != 0);
                        }
                    }
                    return bool;
                } finally {
                    query.close();
                    // The query is released here, beside close, because this Callable runs once.
                    // The Rx reads below release their query in finalize instead.
                    acquire.release();
                }
            }
        };
        // The false argument runs the Callable outside a transaction. execute suspends the caller
        // until the Callable returns.
        return CoroutinesRoom.execute(roomDatabase, false, cancellationSignal, callable, continuation);
    }

    /**
     * Delegates to the superclass with function1 and keeps the whole run in one transaction,
     * including every call super makes to function1. The list super builds is returned only after
     * the commit has been marked.
     */
    @Override
    public <T, R> List<R> chopAndPerformQueryToList(Collection<? extends T> collection,
            Function1<? super Collection<? extends T>, ? extends List<? extends R>> function1) {
        this.__db.beginTransaction();
        try {
            List<R> chopAndPerformQueryToList = super.chopAndPerformQueryToList(collection, function1);
            this.__db.setTransactionSuccessful();
            return chopAndPerformQueryToList;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Same wrapper around the int-returning variant, which hands obj on to function2. The returned
     * value is computed before finally, and endTransaction still runs before the int reaches the
     * caller.
     */
    @Override
    public <T, P> int chopAndPerformQueryToSingleInt(List<? extends T> list, P obj,
            Function2<? super List<? extends T>, ? super P, Integer> function2) {
        this.__db.beginTransaction();
        try {
            int chopAndPerformQueryToSingleInt = super.chopAndPerformQueryToSingleInt(list, obj, function2);
            this.__db.setTransactionSuccessful();
            return chopAndPerformQueryToSingleInt;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Unit-returning variant. Nothing comes back, so the only visible effects are the writes
     * function1 makes, and these commit together when super returns normally.
     */
    @Override
    public <T> void chopAndPerformQueryToUnit(Collection<? extends T> collection,
            Function1<? super Collection<? extends T>, Unit> function1) {
        this.__db.beginTransaction();
        try {
            super.chopAndPerformQueryToUnit(collection, function1);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Variant whose extra argument obj is passed straight through to super. The wrapper neither
     * reads obj nor checks it for null.
     */
    @Override
    public <T, P> void chopAndPerformQueryWithTwoParams(Collection<? extends T> collection, P obj,
            Function2<? super Collection<? extends T>, ? super P, Unit> function2) {
        this.__db.beginTransaction();
        try {
            super.chopAndPerformQueryWithTwoParams(collection, obj, function2);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * List-returning variant with the extra obj argument. If super or function2 throws, the
     * exception propagates and the transaction rolls back, so no partial list is returned.
     */
    @Override
    public <T, P, R> List<R> chopAndPerformQueryWithTwoParamsToList(Collection<? extends T> collection, P obj,
            Function2<? super Collection<? extends T>, ? super P, ? extends List<? extends R>> function2) {
        this.__db.beginTransaction();
        try {
            List<R> chopAndPerformQueryWithTwoParamsToList = super.chopAndPerformQueryWithTwoParamsToList(collection, obj, function2);
            this.__db.setTransactionSuccessful();
            return chopAndPerformQueryWithTwoParamsToList;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Takes two collections and a function over both. The transaction spans the entire super call,
     * however many times that call invokes function2.
     */
    @Override
    public <T, P, R> List<R> chopTwoListsAndReturnResult(Collection<? extends T> collection,
            Collection<? extends P> collection2,
            Function2<? super Collection<? extends T>, ? super Collection<? extends P>, ? extends List<? extends R>> function2) {
        this.__db.beginTransaction();
        try {
            List<R> chopTwoListsAndReturnResult = super.chopTwoListsAndReturnResult(collection, collection2, function2);
            this.__db.setTransactionSuccessful();
            return chopTwoListsAndReturnResult;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Deletes track_operation rows whose _id is in the collection, using one IN list with a
     * placeholder per element. For {"a","b"} the SQL is "DELETE FROM track_operation WHERE _id IN
     * (?,?)", with "a" in slot 1 and "b" in slot 2. The statement is compiled and bound before the
     * transaction opens, and only executeUpdateDelete runs inside it.
     */
    @Override
    public void deleteOperationsSynchronously(Collection<String> collection) {
        this.__db.assertNotSuspendingTransaction();
        StringBuilder sb = new StringBuilder();
        sb.append("DELETE FROM track_operation WHERE _id IN (");
        // appendPlaceholders writes size question marks separated by commas, so the slot count
        // equals collection.size(). An empty collection gives "IN ()", which SQLite accepts and
        // which matches no row.
        StringUtil.appendPlaceholders(sb, collection.size());
        sb.append(")");
        SupportSQLiteStatement compileStatement = this.__db.compileStatement(sb.toString());
        Iterator it = collection.iterator();
        int i = 1;
        while (it.hasNext()) {
            String str = (String) it.next();
            // A null element is bound as SQL NULL. An IN test against NULL is never true, so that
            // element removes nothing.
            if (str == null) {
                compileStatement.bindNull(i);
            } else {
                compileStatement.bindString(i, str);
            }
            i++;
        }
        this.__db.beginTransaction();
        try {
            compileStatement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Wraps the superclass's delete by the two strings str (uid) and str2 (kind) in a transaction.
     * Its int result is returned exactly as super computed it.
     */
    @Override
    public int deletePlaylistFromDataBaseByUidAndKind(String str, String str2) {
        this.__db.beginTransaction();
        try {
            int deletePlaylistFromDataBaseByUidAndKind = super.deletePlaylistFromDataBaseByUidAndKind(str, str2);
            this.__db.setTransactionSuccessful();
            return deletePlaylistFromDataBaseByUidAndKind;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Transaction wrapper around the superclass's delete by the numeric id j. The int count comes
     * from super.
     */
    @Override
    public int deletePlaylistFromDatabase(long j) {
        this.__db.beginTransaction();
        try {
            int deletePlaylistFromDatabase = super.deletePlaylistFromDatabase(j);
            this.__db.setTransactionSuccessful();
            return deletePlaylistFromDatabase;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Deletes the playlist row whose _id equals j and returns the number of rows removed, 0 when
     * no row has that _id.
     */
    @Override
    public int deletePlaylistFromPlaylist(long j) {
        this.__db.assertNotSuspendingTransaction();
        // Borrowed from the pool before binding. The finally block returns it after
        // endTransaction, so the statement goes back to the pool even when execution throws.
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeletePlaylistFromPlaylist.acquire();
        acquire.bindLong(1, j);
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
     * Removes every playlist_track row of playlist j and returns their count, for example 12 for a
     * playlist holding 12 rows. The playlist row itself is left in place.
     */
    @Override
    public int deletePlaylistFromPlaylistTrack(long j) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeletePlaylistFromPlaylistTrack.acquire();
        acquire.bindLong(1, j);
        this.__db.beginTransaction();
        try {
            int executeUpdateDelete = acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeletePlaylistFromPlaylistTrack.release(acquire);
        }
    }

    /**
     * Deletes each given entity through the deletion adapter in one transaction. The rows removed
     * are the ones the passed entities identify, wherever they sit.
     */
    @Override
    public int deleteTracksFromAllPlaylistsSynchronously(List<PlaylistTrackEntity> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The summed count of deleted rows, for example 3 when three listed entities each
            // matched one row.
            int handleMultiple = this.__deletionAdapterOfPlaylistTrackEntity.handleMultiple(list);
            this.__db.setTransactionSuccessful();
            return handleMultiple;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Runs the superclass's removal for the given track ids as one transaction, so a failure
     * midway leaves the tables as they were.
     */
    @Override
    public void deleteTracksFromCache(Collection<String> collection) {
        this.__db.beginTransaction();
        try {
            super.deleteTracksFromCache(collection);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Whatever super does with the track ids, the id j and the list of TrackOperationEntity values
     * is committed as one unit, or rolled back as one unit on an exception.
     */
    @Override
    public void deleteTracksFromDataBaseAndAddDeleteOperation(Collection<String> collection, long j,
            List<TrackOperationEntity> list) {
        this.__db.beginTransaction();
        try {
            super.deleteTracksFromDataBaseAndAddDeleteOperation(collection, j, list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Transaction wrapper for the superclass's rewrite of playlist j's tracks from the given list.
     * Readers outside the transaction never see a state between the old and the new positions.
     */
    @Override
    public void deleteTracksWithOldPositionAndInsertWithNew(long j, List<PlaylistTrackEntity> list) {
        this.__db.beginTransaction();
        try {
            super.deleteTracksWithOldPositionAndInsertWithNew(j, list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Single of (uid, original_id) pairs for playlists whose uid differs from str. If str is null,
     * the test uid <> NULL is never true, so the Single emits an empty list.
     */
    @Override
    public Single<List<PlaylistsWithAnotherUid>> getAllPlaylistsIdsWithAnotherUid(String str) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT uid, original_id FROM playlist WHERE uid <> ?", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        final RoomDatabase roomDatabase = this.__db;
        // Nothing runs until the Single is subscribed. RxRoom.createSingle calls this Callable at
        // that point, and each new subscription runs the query again.
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                Cursor query = DBUtil.query(roomDatabase, acquire, false);
                try {
                    // getCount sizes the list up front. Each row adds one entry, and NULL columns
                    // become null strings.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        arrayList.add(new PlaylistsWithAnotherUid(query.isNull(0) ? null : query.getString(0), query.isNull(1) ? null : query.getString(1)));
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }

            // The bound query goes back to Room's pool only when this Callable is
            // garbage-collected, not after call, because a later subscription calls call again and
            // needs the bindings intact.
            public final void finalize() {
                acquire.release();
            }
        };
        return RxRoom.createSingle(callable);
    }

    /**
     * Single listing every playlist_track row of playlist j in ascending position, each mapped to
     * a PlaylistTrackEntity.
     */
    @Override
    public Single<List<PlaylistTrackEntity>> getBaseTrackTuplesFromPlaylist(long j) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM playlist_track WHERE playlist_id = ? ORDER BY position", 1);
        acquire.bindLong(1, j);
        final RoomDatabase roomDatabase = this.__db;
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                Cursor query = DBUtil.query(roomDatabase, acquire, false);
                try {
                    // Columns are found by name, so the mapping does not depend on the column
                    // order of SELECT *. A missing column makes getColumnIndexOrThrow throw, and
                    // the Single fails.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "_id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "playlist_id");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "track_id");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "album_id");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "position");
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        long j2 = query.getLong(columnIndexOrThrow);
                        Integer valueOf = query.isNull(columnIndexOrThrow2) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow2));
                        String string = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                        String string2 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                        Long valueOf2 = query.isNull(columnIndexOrThrow5) ? null : Long.valueOf(query.getLong(columnIndexOrThrow5));
                        // A NULL timestamp arrives as a null Long and is passed to
                        // Converters.fromTimestamp unchanged.
                        Date date = PlaylistTransaction_Impl.this.__converters.fromTimestamp(valueOf2);
                        Integer valueOf3 = query.isNull(columnIndexOrThrow6) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow6));
                        arrayList.add(new PlaylistTrackEntity(j2, valueOf, string, string2, date, valueOf3));
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }

            public final void finalize() {
                acquire.release();
            }
        };
        return RxRoom.createSingle(callable);
    }

    /**
     * Blocking read of track_id and position for playlist j, sorted by position. Columns are read
     * by index 0 and 1, in the order of the select list.
     */
    @Override
    public List<TrackIdsWithPosition> getCachedTracksIdsAndPositionSynchronously(long j) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT track_id, position FROM playlist_track WHERE playlist_id = ? ORDER BY position", 1);
        acquire.bindLong(1, j);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false);
        try {
            ArrayList<TrackIdsWithPosition> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                // position is read with plain getInt, while track_id gets a NULL check and may be
                // null.
                arrayList.add(new TrackIdsWithPosition(query.isNull(0) ? null : query.getString(0), query.getInt(1)));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns the _id of the playlist whose original_id is the literal '-13'. The literal is part
     * of the SQL text, so the query is acquired with zero placeholders.
     */
    @Override
    public long getNativeIdOfCachedPlaylist() {
        long j;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT _id FROM playlist WHERE original_id = '" + "-13" + "'", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false);
        try {
            if (query.moveToFirst()) {
                j = query.getLong(0);
            } else {
                // 0 stands for not found when the query returns no row.
                j = 0;
            }
            return j;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Single of the _id of the playlist matching both uid = str and original_id = str2. A null
     * argument binds NULL, which equality never matches, so the Single then fails as described
     * below.
     */
    @Override
    public Single<Long> getNativePlaylist(String str, String str2) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT _id FROM playlist WHERE (uid = ? AND original_id = ?)", 2);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        if (str2 == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, str2);
        }
        final RoomDatabase roomDatabase = this.__db;
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                Long l = null;
                Cursor query = DBUtil.query(roomDatabase, acquire, false);
                try {
                    if (query.moveToFirst()) {
                        if (!query.isNull(0)) {
                            l = Long.valueOf(query.getLong(0));
                        }
                    }
                    if (l != null) {
                        return l;
                    }
                    // With no row, or a NULL _id, the Single fails with EmptyResultSetException
                    // carrying the SQL text, because a Single cannot emit null.
                    throw new EmptyResultSetException("Query returned empty result set: " + acquire.getSql());
                } finally {
                    query.close();
                }
            }

            public final void finalize() {
                acquire.release();
            }
        };
        return RxRoom.createSingle(callable);
    }

    /**
     * Single of every track_operation row for playlist j. The query has no ORDER BY, so the list
     * order is whatever SQLite returns.
     */
    @Override
    public Single<List<TrackOperationEntity>> getOperations(long j) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM track_operation WHERE playlist_id = ?", 1);
        acquire.bindLong(1, j);
        final RoomDatabase roomDatabase = this.__db;
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                Cursor query = DBUtil.query(roomDatabase, acquire, false);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "_id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "playlist_id");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "operation");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "position");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "track_id");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "album_id");
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        Integer num = query.isNull(columnIndexOrThrow) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow));
                        Integer num2 = query.isNull(columnIndexOrThrow2) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow2));
                        Integer valueOf = query.isNull(columnIndexOrThrow3) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow3));
                        // The stored integer, possibly null, is turned into a TrackOperation.Type
                        // by the shared Converters before the entity is built.
                        TrackOperation.Type type = PlaylistTransaction_Impl.this.__converters.trackOperationIntToTrackOperationType(valueOf);
                        Integer valueOf2 = query.isNull(columnIndexOrThrow4) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow4));
                        String string = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                        String string2 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                        arrayList.add(new TrackOperationEntity(num, num2, type, valueOf2, string, string2));
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }

            public final void finalize() {
                acquire.release();
            }
        };
        return RxRoom.createSingle(callable);
    }

    /**
     * Single of up to i2 distinct, non-null cover_uri values for playlist i. Each value comes from
     * the album row joined on the track's album_id, and rows are ordered from the highest position
     * down. Tracks with no matching album get a NULL cover_uri and are dropped by the IS NOT NULL
     * filter. For example, with i2 = 4 and six tracks whose albums share two covers, the list has
     * two entries.
     */
    @Override
    public Single<List<String>> getPlaylistCovers(int i, int i2) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT DISTINCT cover_uri FROM playlist_track LEFT JOIN album ON album.original_id = playlist_track.album_id WHERE playlist_track.playlist_id=? AND cover_uri IS NOT NULL ORDER BY position DESC LIMIT ?", 2);
        acquire.bindLong(1, i);
        // Slot 1 holds the playlist id and slot 2 holds the LIMIT. Both are ints widened to long.
        acquire.bindLong(2, i2);
        final RoomDatabase roomDatabase = this.__db;
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                Cursor query = DBUtil.query(roomDatabase, acquire, false);
                try {
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        arrayList.add(query.isNull(0) ? null : query.getString(0));
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }

            public final void finalize() {
                acquire.release();
            }
        };
        return RxRoom.createSingle(callable);
    }

    /**
     * Single of the full playlist row matching uid = str and original_id = str2. If several rows
     * match, only the first is mapped. If none matches, the Single fails with
     * EmptyResultSetException.
     */
    @Override
    public Single<PlaylistEntity> getPlaylistFromId(String str, String str2) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM playlist WHERE (uid = ? AND original_id = ?)", 2);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        if (str2 == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, str2);
        }
        final RoomDatabase roomDatabase = this.__db;
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                PlaylistEntity playlistEntity = null;
                Cursor query = DBUtil.query(roomDatabase, acquire, false);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "_id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "original_id");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "uid");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "login");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "name");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "name_surrogate");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "description");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "revision");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "created");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "modified");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "liked");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "visibility");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "storage_type");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "sync");
                    int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "cover_info");
                    int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "position");
                    int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "tracks");
                    int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "pinned");
                    // moveToFirst is false on an empty result, which leaves playlistEntity null
                    // for the check below.
                    if (query.moveToFirst()) {
                        long j = query.getLong(columnIndexOrThrow);
                        String string = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                        String string2 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                        String string3 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                        String string4 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                        String string5 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                        String string6 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                        Integer num = query.isNull(columnIndexOrThrow8) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow8));
                        // created, modified and liked are each read as a nullable Long and turned
                        // into a Date by the same converter.
                        Long l = query.isNull(columnIndexOrThrow9) ? null : Long.valueOf(query.getLong(columnIndexOrThrow9));
                        Date fromTimestamp = PlaylistTransaction_Impl.this.__converters.fromTimestamp(l);
                        Long l2 = query.isNull(columnIndexOrThrow10) ? null : Long.valueOf(query.getLong(columnIndexOrThrow10));
                        Date fromTimestamp2 = PlaylistTransaction_Impl.this.__converters.fromTimestamp(l2);
                        Long l3 = query.isNull(columnIndexOrThrow11) ? null : Long.valueOf(query.getLong(columnIndexOrThrow11));
                        Date fromTimestamp3 = PlaylistTransaction_Impl.this.__converters.fromTimestamp(l3);
                        String string7 = query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12);
                        String string8 = query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13);
                        // The storage_type string, possibly null, is mapped to a StorageType by
                        // the shared Converters.
                        StorageType storageType = PlaylistTransaction_Impl.this.__converters.storageTypeStrToStorageType(string8);
                        // sync, position and pinned are read as plain ints with no NULL check,
                        // while tracks is read as a nullable Integer. The PlaylistEntity
                        // constructor takes them in that shape.
                        int i = query.getInt(columnIndexOrThrow14);
                        String string9 = query.isNull(columnIndexOrThrow15) ? null : query.getString(columnIndexOrThrow15);
                        int i2 = query.getInt(columnIndexOrThrow16);
                        Integer num2 = query.isNull(columnIndexOrThrow17) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow17));
                        int i3 = query.getInt(columnIndexOrThrow18);
                        playlistEntity = new PlaylistEntity(j, string, string2, string3, string4, string5, string6, num, fromTimestamp, fromTimestamp2, fromTimestamp3, string7, storageType, i, string9, i2, num2, i3);
                    }
                    if (playlistEntity != null) {
                        return playlistEntity;
                    }
                    throw new EmptyResultSetException("Query returned empty result set: " + acquire.getSql());
                } finally {
                    query.close();
                }
            }

            public final void finalize() {
                acquire.release();
            }
        };
        return RxRoom.createSingle(callable);
    }

    /**
     * Observable form of the read by _id that emits a list instead of one entity: empty when the
     * row is absent, and otherwise holding the matching row. RxRoom.createObservable reruns the
     * query and emits again whenever the playlist table is invalidated.
     */
    @Override
    public Observable<List<PlaylistEntity>> getPlaylistHeader(long j) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM playlist WHERE _id = ?", 1);
        acquire.bindLong(1, j);
        final RoomDatabase roomDatabase = this.__db;
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                Cursor query = DBUtil.query(roomDatabase, acquire, false);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "_id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "original_id");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "uid");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "login");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "name");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "name_surrogate");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "description");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "revision");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "created");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "modified");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "liked");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "visibility");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "storage_type");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "sync");
                    int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "cover_info");
                    int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "position");
                    int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "tracks");
                    int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "pinned");
                    // The same eighteen-column mapping as the Single reads, applied to every row
                    // instead of just the first.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        long j2 = query.getLong(columnIndexOrThrow);
                        String string = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                        String string2 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                        String string3 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                        String string4 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                        String string5 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                        String string6 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                        Integer num = query.isNull(columnIndexOrThrow8) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow8));
                        Long l = query.isNull(columnIndexOrThrow9) ? null : Long.valueOf(query.getLong(columnIndexOrThrow9));
                        Date fromTimestamp = PlaylistTransaction_Impl.this.__converters.fromTimestamp(l);
                        Long l2 = query.isNull(columnIndexOrThrow10) ? null : Long.valueOf(query.getLong(columnIndexOrThrow10));
                        Date fromTimestamp2 = PlaylistTransaction_Impl.this.__converters.fromTimestamp(l2);
                        Long l3 = query.isNull(columnIndexOrThrow11) ? null : Long.valueOf(query.getLong(columnIndexOrThrow11));
                        Date fromTimestamp3 = PlaylistTransaction_Impl.this.__converters.fromTimestamp(l3);
                        String string7 = query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12);
                        String string8 = query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13);
                        StorageType storageType = PlaylistTransaction_Impl.this.__converters.storageTypeStrToStorageType(string8);
                        int i = query.getInt(columnIndexOrThrow14);
                        String string9 = query.isNull(columnIndexOrThrow15) ? null : query.getString(columnIndexOrThrow15);
                        int i2 = query.getInt(columnIndexOrThrow16);
                        Integer num2 = query.isNull(columnIndexOrThrow17) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow17));
                        int i3 = query.getInt(columnIndexOrThrow18);
                        arrayList.add(new PlaylistEntity(j2, string, string2, string3, string4, string5, string6, num, fromTimestamp, fromTimestamp2, fromTimestamp3, string7, storageType, i, string9, i2, num2, i3));
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }

            public final void finalize() {
                acquire.release();
            }
        };
        // Only the playlist table is watched, so changes to other tables trigger no new emission.
        return RxRoom.createObservable(roomDatabase, new String[]{"playlist"}, callable);
    }

    /**
     * One-shot Single form of the read by _id. It maps the first row with _id = j, and fails with
     * EmptyResultSetException instead of emitting an empty list when there is none.
     */
    @Override
    public Single<PlaylistEntity> getPlaylistHeaderSingle(long j) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM playlist WHERE _id = ?", 1);
        acquire.bindLong(1, j);
        final RoomDatabase roomDatabase = this.__db;
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                PlaylistEntity playlistEntity = null;
                Cursor query = DBUtil.query(roomDatabase, acquire, false);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "_id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "original_id");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "uid");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "login");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "name");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "name_surrogate");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "description");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "revision");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "created");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "modified");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "liked");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "visibility");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "storage_type");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "sync");
                    int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "cover_info");
                    int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "position");
                    int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "tracks");
                    int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "pinned");
                    if (query.moveToFirst()) {
                        long j2 = query.getLong(columnIndexOrThrow);
                        String string = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                        String string2 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                        String string3 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                        String string4 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                        String string5 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                        String string6 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                        Integer num = query.isNull(columnIndexOrThrow8) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow8));
                        Long l = query.isNull(columnIndexOrThrow9) ? null : Long.valueOf(query.getLong(columnIndexOrThrow9));
                        Date fromTimestamp = PlaylistTransaction_Impl.this.__converters.fromTimestamp(l);
                        Long l2 = query.isNull(columnIndexOrThrow10) ? null : Long.valueOf(query.getLong(columnIndexOrThrow10));
                        Date fromTimestamp2 = PlaylistTransaction_Impl.this.__converters.fromTimestamp(l2);
                        Long l3 = query.isNull(columnIndexOrThrow11) ? null : Long.valueOf(query.getLong(columnIndexOrThrow11));
                        Date fromTimestamp3 = PlaylistTransaction_Impl.this.__converters.fromTimestamp(l3);
                        String string7 = query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12);
                        String string8 = query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13);
                        StorageType storageType = PlaylistTransaction_Impl.this.__converters.storageTypeStrToStorageType(string8);
                        int i = query.getInt(columnIndexOrThrow14);
                        String string9 = query.isNull(columnIndexOrThrow15) ? null : query.getString(columnIndexOrThrow15);
                        int i2 = query.getInt(columnIndexOrThrow16);
                        Integer num2 = query.isNull(columnIndexOrThrow17) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow17));
                        int i3 = query.getInt(columnIndexOrThrow18);
                        playlistEntity = new PlaylistEntity(j2, string, string2, string3, string4, string5, string6, num, fromTimestamp, fromTimestamp2, fromTimestamp3, string7, storageType, i, string9, i2, num2, i3);
                    }
                    if (playlistEntity != null) {
                        return playlistEntity;
                    }
                    throw new EmptyResultSetException("Query returned empty result set: " + acquire.getSql());
                } finally {
                    query.close();
                }
            }

            public final void finalize() {
                acquire.release();
            }
        };
        return RxRoom.createSingle(callable);
    }

    /**
     * Single of the playlist_id stored on the playlist_track row whose _id is i. A missing row or
     * a NULL playlist_id fails the Single. Declaring finalize before call here does not change
     * when either one runs.
     */
    @Override
    public Single<Integer> getPlaylistId(int i) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT playlist_id FROM playlist_track WHERE _id = ?", 1);
        acquire.bindLong(1, i);
        final RoomDatabase roomDatabase = this.__db;
        Callable callable = new Callable() {
            @Override
            public final void finalize() {
                acquire.release();
            }

            @Override
            public final Object call() {
                Integer num = null;
                Cursor query = DBUtil.query(roomDatabase, acquire, false);
                try {
                    if (query.moveToFirst()) {
                        if (!query.isNull(0)) {
                            num = Integer.valueOf(query.getInt(0));
                        }
                    }
                    if (num != null) {
                        return num;
                    }
                    throw new EmptyResultSetException("Query returned empty result set: " + acquire.getSql());
                } finally {
                    query.close();
                }
            }
        };
        return RxRoom.createSingle(callable);
    }

    /**
     * Single of the largest position among playlist i's tracks; with positions 0, 1 and 5 it emits
     * 5. MAX over zero rows still returns one row holding NULL. An empty playlist therefore makes
     * the Single fail with EmptyResultSetException rather than emit 0.
     */
    @Override
    public Single<Integer> getPlaylistMaxTrackPosition(int i) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT MAX(position) FROM playlist_track WHERE playlist_id = ?", 1);
        acquire.bindLong(1, i);
        final RoomDatabase roomDatabase = this.__db;
        Callable callable = new Callable() {
            @Override
            public final void finalize() {
                acquire.release();
            }

            @Override
            public final Object call() {
                Integer num = null;
                Cursor query = DBUtil.query(roomDatabase, acquire, false);
                try {
                    if (query.moveToFirst()) {
                        if (!query.isNull(0)) {
                            num = Integer.valueOf(query.getInt(0));
                        }
                    }
                    if (num != null) {
                        return num;
                    }
                    throw new EmptyResultSetException("Query returned empty result set: " + acquire.getSql());
                } finally {
                    query.close();
                }
            }
        };
        return RxRoom.createSingle(callable);
    }

    /**
     * Single of every playlist row whose original_id equals str, across all uid values, mapped
     * with the same column logic as the other playlist reads. No match gives an empty list, not an
     * error.
     */
    @Override
    public Single<List<PlaylistEntity>> getPlaylistsForKind(String str) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM playlist WHERE original_id = ?", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        final RoomDatabase roomDatabase = this.__db;
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                Cursor query = DBUtil.query(roomDatabase, acquire, false);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "_id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "original_id");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "uid");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "login");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "name");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "name_surrogate");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "description");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "revision");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "created");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "modified");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "liked");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "visibility");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "storage_type");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "sync");
                    int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "cover_info");
                    int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "position");
                    int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "tracks");
                    int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "pinned");
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        long j = query.getLong(columnIndexOrThrow);
                        String string = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                        String string2 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                        String string3 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                        String string4 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                        String string5 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                        String string6 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                        Integer num = query.isNull(columnIndexOrThrow8) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow8));
                        Long l = query.isNull(columnIndexOrThrow9) ? null : Long.valueOf(query.getLong(columnIndexOrThrow9));
                        Date fromTimestamp = PlaylistTransaction_Impl.this.__converters.fromTimestamp(l);
                        Long l2 = query.isNull(columnIndexOrThrow10) ? null : Long.valueOf(query.getLong(columnIndexOrThrow10));
                        Date fromTimestamp2 = PlaylistTransaction_Impl.this.__converters.fromTimestamp(l2);
                        Long l3 = query.isNull(columnIndexOrThrow11) ? null : Long.valueOf(query.getLong(columnIndexOrThrow11));
                        Date fromTimestamp3 = PlaylistTransaction_Impl.this.__converters.fromTimestamp(l3);
                        String string7 = query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12);
                        String string8 = query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13);
                        StorageType storageType = PlaylistTransaction_Impl.this.__converters.storageTypeStrToStorageType(string8);
                        int i = query.getInt(columnIndexOrThrow14);
                        String string9 = query.isNull(columnIndexOrThrow15) ? null : query.getString(columnIndexOrThrow15);
                        int i2 = query.getInt(columnIndexOrThrow16);
                        Integer num2 = query.isNull(columnIndexOrThrow17) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow17));
                        int i3 = query.getInt(columnIndexOrThrow18);
                        arrayList.add(new PlaylistEntity(j, string, string2, string3, string4, string5, string6, num, fromTimestamp, fromTimestamp2, fromTimestamp3, string7, storageType, i, string9, i2, num2, i3));
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }

            public final void finalize() {
                acquire.release();
            }
        };
        return RxRoom.createSingle(callable);
    }

    /**
     * Single of the track_id values in playlist j that equal str. The list is empty or holds str
     * once per matching row, so its size is the number of times the track occurs in that playlist.
     */
    @Override
    public Single<List<String>> getTrackIdByNativeIdAndTrackId(long j, String str) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT track_id FROM playlist_track WHERE playlist_id = ? AND track_id = ?", 2);
        acquire.bindLong(1, j);
        if (str == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, str);
        }
        final RoomDatabase roomDatabase = this.__db;
        Callable callable = new Callable() {
            @Override
            public final void finalize() {
                acquire.release();
            }

            @Override
            public final Object call() {
                Cursor query = DBUtil.query(roomDatabase, acquire, false);
                try {
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        arrayList.add(query.isNull(0) ? null : query.getString(0));
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }
        };
        return RxRoom.createSingle(callable);
    }

    /**
     * Flow counterpart of getTrackIdByNativeIdAndTrackId. The return type is a raw Flow, but each
     * emission is the List<String> built by call.
     */
    @Override
    public Flow getTrackIdByNativeIdAndTrackIdFlow(long j, String str) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT track_id FROM playlist_track WHERE playlist_id = ? AND track_id = ?", 2);
        acquire.bindLong(1, j);
        if (str == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, str);
        }
        final RoomDatabase roomDatabase = this.__db;
        Callable callable = new Callable() {
            @Override
            public final void finalize() {
                acquire.release();
            }

            @Override
            public final Object call() {
                Cursor query = DBUtil.query(roomDatabase, acquire, false);
                try {
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        arrayList.add(query.isNull(0) ? null : query.getString(0));
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }
        };
        // createFlow watches playlist_track and reruns the Callable on each invalidation while the
        // Flow is collected. The false argument means the query is not wrapped in a transaction.
        return CoroutinesRoom.createFlow(roomDatabase, false, new String[]{"playlist_track"}, callable);
    }

    /**
     * Blocking read of all track_id values in playlist j. There is no ORDER BY, so callers get no
     * position order.
     */
    @Override
    public List<String> getTrackIdFromPlaylist(long j) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT track_id FROM playlist_track WHERE playlist_id = ?", 1);
        acquire.bindLong(1, j);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false);
        try {
            ArrayList<String> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(query.isNull(0) ? null : query.getString(0));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Blocking filter that returns those ids from the collection that occur in playlist j. They
     * come back ordered by their position in the playlist, not by their order in the collection.
     */
    @Override
    public List<String> getTrackIdsByNativeIdAndTrackIdsSynchronously(Collection<String> collection, long j) {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT track_id FROM playlist_track WHERE playlist_id = ");
        sb.append("?");
        sb.append(" AND track_id IN (");
        int size = collection.size();
        StringUtil.appendPlaceholders(sb, size);
        sb.append(") ORDER BY position");
        // One slot for the playlist id plus one per element. For three ids the query has four
        // slots: j in slot 1 and the ids in slots 2, 3 and 4.
        int i = 1 + size;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(sb.toString(), i);
        acquire.bindLong(1, j);
        Iterator it = collection.iterator();
        // Element binding starts at 2 because slot 1 already holds j.
        int i2 = 2;
        while (it.hasNext()) {
            String str = (String) it.next();
            if (str == null) {
                acquire.bindNull(i2);
            } else {
                acquire.bindString(i2, str);
            }
            i2++;
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false);
        try {
            ArrayList<String> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(query.isNull(0) ? null : query.getString(0));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Batch insert through the "IGNORE" adapter in one transaction. Nothing is returned, so
     * callers learn nothing of which rows were written.
     */
    @Override
    public void insertOrIgnorePlaylistsSynchronously(List<PlaylistEntity> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfPlaylistEntity_1.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Blocking insert through the "ABORT" adapter. Returns the row id reported by
     * insertAndReturnId, and rolls back if the insert throws.
     */
    @Override
    public long insertPlaylist(PlaylistEntity playlistEntity) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            long insertAndReturnId = this.__insertionAdapterOfPlaylistEntity.insertAndReturnId(playlistEntity);
            this.__db.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Deferred insert: nothing is written when the Single is created. Each subscription runs the
     * Callable, inserts the entity again and emits the new row id.
     */
    @Override
    public Single<Long> insertPlaylistToReturnSingleRx(final PlaylistEntity playlistEntity) {
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                PlaylistTransaction_Impl playlistTransaction_Impl = PlaylistTransaction_Impl.this;
                playlistTransaction_Impl.__db.beginTransaction();
                try {
                    Long valueOf = Long.valueOf(playlistTransaction_Impl.__insertionAdapterOfPlaylistEntity.insertAndReturnId(playlistEntity));
                    playlistTransaction_Impl.__db.setTransactionSuccessful();
                    return valueOf;
                } finally {
                    playlistTransaction_Impl.__db.endTransaction();
                }
            }
        };
        // SingleFromCallable calls the Callable once per subscriber and sends any exception from
        // it to onError. Unlike the RxRoom reads, it registers no table observer.
        return new SingleFromCallable(callable);
    }

    /**
     * Inserts every operation in the collection through the track_operation adapter under one
     * transaction.
     */
    @Override
    public void insertTrackOperationEntitySynchronously(Collection<TrackOperationEntity> collection) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfTrackOperationEntity.insert(collection);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Observable of those given ids that are in the playlist whose original_id is '-99'. The
     * literal has no placeholder, so the ids take slots 1 to size: for {"x","y"} the IN list is
     * (?,?), with "x" in slot 1 and "y" in slot 2.
     */
    @Override
    public Observable<List<String>> likedTracksIds(Collection<String> collection) {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT track_id FROM playlist_track WHERE playlist_id = (SELECT _id FROM playlist WHERE original_id = '-99') AND track_id IN (");
        int size = collection.size();
        StringUtil.appendPlaceholders(sb, size);
        sb.append(")");
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(sb.toString(), size);
        Iterator it = collection.iterator();
        int i = 1;
        while (it.hasNext()) {
            String str = (String) it.next();
            if (str == null) {
                acquire.bindNull(i);
            } else {
                acquire.bindString(i, str);
            }
            i++;
        }
        final RoomDatabase roomDatabase = this.__db;
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                Cursor query = DBUtil.query(roomDatabase, acquire, false);
                try {
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        arrayList.add(query.isNull(0) ? null : query.getString(0));
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }

            public final void finalize() {
                acquire.release();
            }
        };
        // Both tables are watched because the subquery reads playlist. A change to either one
        // reruns the query with the same bound ids.
        return RxRoom.createObservable(roomDatabase, new String[]{"playlist_track", "playlist"}, callable);
    }

    /**
     * Runs the superclass's handling of the PlaylistHeader in a transaction and returns the long
     * it produces once the commit has been marked.
     */
    @Override
    public long modifyPlaylistInDB(PlaylistHeader playlistHeader) {
        this.__db.beginTransaction();
        try {
            long modifyPlaylistInDB = super.modifyPlaylistInDB(playlistHeader);
            this.__db.setTransactionSuccessful();
            return modifyPlaylistInDB;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Observable of every track_id in the playlist whose original_id is '-99', with no ORDER BY.
     * It emits an empty list while that playlist is absent.
     */
    @Override
    public Observable<List<String>> observeLikedTracks() {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT track_id FROM playlist_track WHERE playlist_id = (SELECT _id FROM playlist WHERE original_id = '-99')", 0);
        final RoomDatabase roomDatabase = this.__db;
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                Cursor query = DBUtil.query(roomDatabase, acquire, false);
                try {
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        arrayList.add(query.isNull(0) ? null : query.getString(0));
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }

            public final void finalize() {
                acquire.release();
            }
        };
        return RxRoom.createObservable(roomDatabase, new String[]{"playlist_track", "playlist"}, callable);
    }

    /**
     * Observable form of the lookup of one track in playlist j, emitting again on playlist_track
     * changes. Every value it emits equals str, so ORDER BY position only orders identical
     * entries.
     */
    @Override
    public Observable<List<String>> observeTrackIdByNativeIdAndTrackId(long j, String str) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT track_id FROM playlist_track WHERE playlist_id = ? AND track_id = ? ORDER BY position", 2);
        acquire.bindLong(1, j);
        if (str == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, str);
        }
        final RoomDatabase roomDatabase = this.__db;
        Callable callable = new Callable() {
            @Override
            public final void finalize() {
                acquire.release();
            }

            @Override
            public final Object call() {
                Cursor query = DBUtil.query(roomDatabase, acquire, false);
                try {
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        arrayList.add(query.isNull(0) ? null : query.getString(0));
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }
        };
        return RxRoom.createObservable(roomDatabase, new String[]{"playlist_track"}, callable);
    }

    /**
     * Suspending update that sets pinned to i on the playlist whose _id is j.
     */
    @Override
    public Object pinFavoritePlaylist(final long j, final int i, Continuation<? super Unit> continuation) {
        final RoomDatabase roomDatabase = this.__db;
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                SupportSQLiteStatement acquire = PlaylistTransaction_Impl.this.__preparedStmtOfPinFavoritePlaylist.acquire();
                // Slot 1 takes the int i and slot 2 takes the row id j, the reverse of the
                // parameter order, to match the statement's placeholders.
                acquire.bindLong(1, i);
                acquire.bindLong(2, j);
                roomDatabase.beginTransaction();
                try {
                    acquire.executeUpdateDelete();
                    roomDatabase.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase.endTransaction();
                    PlaylistTransaction_Impl.this.__preparedStmtOfPinFavoritePlaylist.release(acquire);
                }
            }
        };
        // CoroutinesRoom.execute gets true for its transaction flag, and the Callable still
        // brackets the update with its own begin and end calls. The coroutine resumes with Unit.
        return CoroutinesRoom.execute(roomDatabase, true, callable, continuation);
    }

    /**
     * Returns the Pair of Boolean and List<PlaylistTrackEntity> that super builds. The pair
     * reaches the caller only after the transaction ends.
     */
    @Override
    public Pair<Boolean, List<PlaylistTrackEntity>> removeTracksFromDataBase(Collection<String> collection) {
        this.__db.beginTransaction();
        try {
            Pair<Boolean, List<PlaylistTrackEntity>> removeTracksFromDataBase = super.removeTracksFromDataBase(collection);
            this.__db.setTransactionSuccessful();
            return removeTracksFromDataBase;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Deletes playlist_track rows whose _id is in the collection. The statement is compiled and
     * bound before the transaction begins.
     */
    @Override
    public void removeTracksFromPlaylistSynchronously(Collection<Integer> collection) {
        this.__db.assertNotSuspendingTransaction();
        StringBuilder sb = new StringBuilder();
        sb.append("DELETE FROM playlist_track WHERE _id IN (");
        StringUtil.appendPlaceholders(sb, collection.size());
        sb.append(")");
        SupportSQLiteStatement compileStatement = this.__db.compileStatement(sb.toString());
        Iterator it = collection.iterator();
        int i = 1;
        while (it.hasNext()) {
            Integer num = (Integer) it.next();
            if (num == null) {
                compileStatement.bindNull(i);
            } else {
                // Integer ids are widened to long with bindLong. A null element binds NULL and
                // removes nothing.
                compileStatement.bindLong(i, num.intValue());
            }
            i++;
        }
        this.__db.beginTransaction();
        try {
            compileStatement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Deletes rows whose track_id is in the collection, limited to playlist j, so rows for the
     * same tracks in other playlists stay.
     */
    @Override
    public void removeTracksFromCachePlaylistSynchronously(Collection<String> collection, long j) {
        this.__db.assertNotSuspendingTransaction();
        StringBuilder sb = new StringBuilder();
        sb.append("DELETE FROM playlist_track WHERE track_id IN (");
        int size = collection.size();
        StringUtil.appendPlaceholders(sb, size);
        sb.append(") AND playlist_id = ");
        sb.append("?");
        SupportSQLiteStatement compileStatement = this.__db.compileStatement(sb.toString());
        Iterator it = collection.iterator();
        int i = 1;
        while (it.hasNext()) {
            String str = (String) it.next();
            if (str == null) {
                compileStatement.bindNull(i);
            } else {
                compileStatement.bindString(i, str);
            }
            i++;
        }
        // The playlist slot follows the IN list, so its index is size + 1. For three ids, j is
        // bound at 4.
        compileStatement.bindLong(size + 1, j);
        this.__db.beginTransaction();
        try {
            compileStatement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Completable that deletes the playlist_track row with _id i when subscribed, and again on
     * each further subscription. Completion does not report whether a row existed.
     */
    @Override
    public Completable removeTrackFromPlaylist(final int i) {
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                PlaylistTransaction_Impl playlistTransaction_Impl = PlaylistTransaction_Impl.this;
                SupportSQLiteStatement acquire = playlistTransaction_Impl.__preparedStmtOfRemoveTrackFromPlaylist.acquire();
                acquire.bindLong(1, i);
                playlistTransaction_Impl.__db.beginTransaction();
                try {
                    acquire.executeUpdateDelete();
                    playlistTransaction_Impl.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    playlistTransaction_Impl.__db.endTransaction();
                    playlistTransaction_Impl.__preparedStmtOfRemoveTrackFromPlaylist.release(acquire);
                }
            }
        };
        return new CompletableFromCallable(callable);
    }

    /**
     * Single emitting how many playlist_track rows matched all of playlist j, track str, album
     * str2 and position i and were deleted. It emits 0 when none matched.
     */
    @Override
    public Single<Integer> removeTrackFromPlaylistLocallyOnly(final long j, final String str, final String str2, final int i) {
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                SupportSQLiteStatement acquire = PlaylistTransaction_Impl.this.__preparedStmtOfRemoveTrackFromPlaylistLocallyOnly.acquire();
                acquire.bindLong(1, j);
                String str3 = str;
                if (str3 == null) {
                    acquire.bindNull(2);
                } else {
                    acquire.bindString(2, str3);
                }
                String str4 = str2;
                if (str4 == null) {
                    acquire.bindNull(3);
                } else {
                    acquire.bindString(3, str4);
                }
                acquire.bindLong(4, i);
                PlaylistTransaction_Impl.this.__db.beginTransaction();
                try {
                    // executeUpdateDelete's count is boxed and returned only after
                    // setTransactionSuccessful. A failure instead ends the Single with an error.
                    Integer valueOf = Integer.valueOf(acquire.executeUpdateDelete());
                    PlaylistTransaction_Impl.this.__db.setTransactionSuccessful();
                    return valueOf;
                } finally {
                    PlaylistTransaction_Impl.this.__db.endTransaction();
                    PlaylistTransaction_Impl.this.__preparedStmtOfRemoveTrackFromPlaylistLocallyOnly.release(acquire);
                }
            }
        };
        return new SingleFromCallable(callable);
    }

    /**
     * Completable running UPDATE_PLAYLIST. Binding order differs from parameter order: str in slot
     * 1, str2 in 2, the int i in 3, str3 in 4 and j in 5, so the third string argument lands after
     * the int.
     */
    @Override
    public Completable updatePlaylist(final String str, final String str2, final String str3, final int i, final long j) {
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                SupportSQLiteStatement acquire = PlaylistTransaction_Impl.this.__preparedStmtOfUpdatePlaylist.acquire();
                String str4 = str;
                if (str4 == null) {
                    acquire.bindNull(1);
                } else {
                    acquire.bindString(1, str4);
                }
                String str5 = str2;
                if (str5 == null) {
                    acquire.bindNull(2);
                } else {
                    acquire.bindString(2, str5);
                }
                // i fills slot 3 ahead of str3. Reordering these bind calls would shift values
                // into other columns of the statement.
                acquire.bindLong(3, i);
                String str6 = str3;
                if (str6 == null) {
                    acquire.bindNull(4);
                } else {
                    acquire.bindString(4, str6);
                }
                acquire.bindLong(5, j);
                PlaylistTransaction_Impl.this.__db.beginTransaction();
                try {
                    acquire.executeUpdateDelete();
                    PlaylistTransaction_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    PlaylistTransaction_Impl.this.__db.endTransaction();
                    PlaylistTransaction_Impl.this.__preparedStmtOfUpdatePlaylist.release(acquire);
                }
            }
        };
        return new CompletableFromCallable(callable);
    }

    /**
     * Completable that sets position i on the rows of track str in playlist j, each time it is
     * subscribed.
     */
    @Override
    public Completable updatePlaylistTrackPosition(final long j, final String str, final int i) {
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                SupportSQLiteStatement acquire = PlaylistTransaction_Impl.this.__preparedStmtOfUpdatePlaylistTrackPosition.acquire();
                // The new position goes into slot 1, ahead of the track id in slot 2 and the
                // playlist id in slot 3. This order matches the statement's placeholders, not the parameter
                // list, and swapping the two numeric arguments would still run but update other
                // rows.
                acquire.bindLong(1, i);
                String str2 = str;
                if (str2 == null) {
                    acquire.bindNull(2);
                } else {
                    acquire.bindString(2, str2);
                }
                acquire.bindLong(3, j);
                PlaylistTransaction_Impl.this.__db.beginTransaction();
                try {
                    acquire.executeUpdateDelete();
                    PlaylistTransaction_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    PlaylistTransaction_Impl.this.__db.endTransaction();
                    PlaylistTransaction_Impl.this.__preparedStmtOfUpdatePlaylistTrackPosition.release(acquire);
                }
            }
        };
        return new CompletableFromCallable(callable);
    }

    /**
     * Blocking overload that takes a whole entity. The update adapter writes the entity's fields
     * to the row it identifies, inside a transaction.
     */
    @Override
    public void updatePlaylist(PlaylistEntity playlistEntity) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfPlaylistEntity.handle(playlistEntity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Updates every entity in the collection through the update adapter in one transaction. The
     * affected-row count is not returned.
     */
    @Override
    public void updatePlaylistTracks(Collection<PlaylistTrackEntity> collection) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfPlaylistTrackEntity.handleMultiple(collection);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * For playlist j, pairs the playlist_track _id with track_id for every row whose track_id is
     * in list. A track occurring twice yields two pairs with different _id values.
     */
    @Override
    public List<PlaylistTrackIdAndTrackOriginalId> getPlaylistTrackIdAndOriginalTrackId(long j, List<String> list) {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT _id, track_id FROM playlist_track WHERE playlist_id = ");
        sb.append("?");
        sb.append(" AND track_id IN (");
        int size = list.size();
        StringUtil.appendPlaceholders(sb, size);
        sb.append(")");
        // size + 1 slots: j in slot 1 and the list elements from slot 2 on. For an empty list the
        // query has one slot, and IN () matches nothing, so the result is empty.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(sb.toString(), size + 1);
        acquire.bindLong(1, j);
        Iterator<String> it = list.iterator();
        int i = 2;
        while (it.hasNext()) {
            String next = it.next();
            if (next == null) {
                acquire.bindNull(i);
            } else {
                acquire.bindString(i, next);
            }
            i++;
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false);
        try {
            ArrayList<PlaylistTrackIdAndTrackOriginalId> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                long j2 = query.getLong(0);
                String string = query.isNull(1) ? null : query.getString(1);
                arrayList.add(new PlaylistTrackIdAndTrackOriginalId(j2, string));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Blocking read of every playlist_track row for the given track ids, across all playlists.
     */
    @Override
    public List<PlaylistTrackEntity> getPlaylistsByTracksIds(Collection<String> collection) {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT * FROM playlist_track WHERE track_id IN (");
        int size = collection.size();
        StringUtil.appendPlaceholders(sb, size);
        // Sorting by track_id, then playlist_id, keeps the rows of one track together. For
        // example, track "b" in playlists 3 and 1 comes out as (b,1) then (b,3), after all rows of
        // track "a".
        sb.append(") ORDER BY track_id, playlist_id");
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(sb.toString(), size);
        Iterator it = collection.iterator();
        int i = 1;
        while (it.hasNext()) {
            String str = (String) it.next();
            if (str == null) {
                acquire.bindNull(i);
            } else {
                acquire.bindString(i, str);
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
            ArrayList<PlaylistTrackEntity> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                long j = query.getLong(columnIndexOrThrow);
                Integer valueOf = query.isNull(columnIndexOrThrow2) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow2));
                String string = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                String string2 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                Long valueOf2 = query.isNull(columnIndexOrThrow5) ? null : Long.valueOf(query.getLong(columnIndexOrThrow5));
                // This method runs on the outer instance, so it reads this.__converters directly
                // instead of going through PlaylistTransaction_Impl.this.
                Date date = this.__converters.fromTimestamp(valueOf2);
                Integer valueOf3 = query.isNull(columnIndexOrThrow6) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow6));
                arrayList.add(new PlaylistTrackEntity(j, valueOf, string, string2, date, valueOf3));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }
}
