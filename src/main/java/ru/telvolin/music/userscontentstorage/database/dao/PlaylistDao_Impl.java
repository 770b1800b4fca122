/*
 * Implements the playlist DAO on a Room database. The constructor builds, through
 * PlaylistStatements, two insertion adapters that differ only in the strategy string they are
 * given, one update adapter and three shared statements. Read methods acquire a RoomSQLiteQuery,
 * bind their arguments (null ones as SQL NULL) and pass it with a query id to PlaylistDao_Impl$10,
 * whose call() runs only when the returned Single or Observable is subscribed;
 * getNativeIdOfCachedPlaylist alone queries on the calling thread. Blocking writes first assert
 * they are not inside a suspending transaction, then mark the transaction successful only after
 * the work succeeds, so a failure ends it with its changes rolled back.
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

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.internal.operators.completable.CompletableFromCallable;
import io.reactivex.internal.operators.single.SingleFromCallable;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.room.util.DBUtil;

import ru.telvolin.music.userscontentstorage.database.converters.Converters;
import ru.telvolin.music.userscontentstorage.database.models.entities.PlaylistEntity;
import ru.telvolin.music.userscontentstorage.database.models.model.PlaylistsWithAnotherUid;

public final class PlaylistDao_Impl implements PlaylistDao {
    /**
     * Public because PlaylistDao_Impl$10 opens its cursors on this database.
     */
    public final RoomDatabase __db;
    /**
     * Created with "ABORT" and used by insertPlaylist, where the caller needs the new row id.
     */
    public final EntityInsertionAdapter __insertionAdapterOfPlaylistEntity;
    /**
     * Created with "IGNORE" and used only by insertOrIgnorePlaylistsSynchronously.
     */
    private final EntityInsertionAdapter __insertionAdapterOfPlaylistEntity_1;
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfPlaylistEntity;
    private final SharedSQLiteStatement __preparedStmtOfDeletePlaylistFromPlaylist;
    final SharedSQLiteStatement __preparedStmtOfPinFavoritePlaylist;
    final SharedSQLiteStatement __preparedStmtOfUpdatePlaylist;
    /**
     * Shared with PlaylistDao_Impl$10, which uses it to turn stored timestamps and storage-type
     * strings into objects while mapping rows.
     */
    public final Converters __converters = new Converters();
    /** Sets the revision, name and modification time of the playlist given by original id and uid (bound in that order). */
    static final String UPDATE_PLAYLIST = "UPDATE playlist SET revision = ?3, name = ?4, modified = ?5 WHERE original_id = ?1 AND uid = ?2";

    public PlaylistDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfPlaylistEntity = PlaylistStatements.playlistInsertionAdapter(roomDatabase, "ABORT");
        this.__insertionAdapterOfPlaylistEntity_1 = PlaylistStatements.playlistInsertionAdapter(roomDatabase, "IGNORE");
        this.__updateAdapterOfPlaylistEntity = PlaylistStatements.playlistUpdateAdapter(roomDatabase);
        this.__preparedStmtOfUpdatePlaylist = PlaylistStatements.sharedStatement(roomDatabase, UPDATE_PLAYLIST);
        this.__preparedStmtOfDeletePlaylistFromPlaylist = PlaylistStatements.sharedStatement(roomDatabase, "DELETE FROM playlist WHERE _id = ?");
        this.__preparedStmtOfPinFavoritePlaylist = PlaylistStatements.sharedStatement(roomDatabase, "UPDATE playlist SET pinned = ? WHERE _id = ?");
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public int deletePlaylistFromPlaylist(long playlistId) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.__preparedStmtOfDeletePlaylistFromPlaylist.acquire();
        statement.bindLong(1, playlistId);
        this.__db.beginTransaction();
        try {
            int executeUpdateDelete = statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            this.__db.endTransaction();
            this.__preparedStmtOfDeletePlaylistFromPlaylist.release(statement);
            return executeUpdateDelete;
        } catch (Throwable th) {
            this.__db.endTransaction();
            this.__preparedStmtOfDeletePlaylistFromPlaylist.release(statement);
            throw th;
        }
    }

    @Override
    public final Single<List<PlaylistsWithAnotherUid>> getAllPlaylistsIdsWithAnotherUid(String uid) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT uid, original_id FROM playlist WHERE uid <> ?", 1);
        if (uid == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, uid);
        }
        return RxRoom.createSingle(new PlaylistDao_Impl$10(this, query, 5));
    }

    @Override
    public final long getNativeIdOfCachedPlaylist() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT _id FROM playlist WHERE original_id = '-13'", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final Single<Long> getNativePlaylist(String uid, String originalId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT _id FROM playlist WHERE (uid = ? AND original_id = ?)", 2);
        if (uid == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, uid);
        }
        if (originalId == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, originalId);
        }
        return RxRoom.createSingle(new PlaylistDao_Impl$10(this, query, 0));
    }

    @Override
    public final Single<PlaylistEntity> getPlaylistFromId(String uid, String originalId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM playlist WHERE (uid = ? AND original_id = ?)", 2);
        if (uid == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, uid);
        }
        if (originalId == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, originalId);
        }
        return RxRoom.createSingle(new PlaylistDao_Impl$10(this, query, 1));
    }

    @Override
    public final Observable<List<PlaylistEntity>> getPlaylistHeader(long id) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM playlist WHERE _id = ?", 1);
        query.bindLong(1, id);
        return RxRoom.createObservable(this.__db, new String[]{"playlist"}, new PlaylistDao_Impl$10(this, query, 2));
    }

    @Override
    public final Single<PlaylistEntity> getPlaylistHeaderSingle(long id) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM playlist WHERE _id = ?", 1);
        query.bindLong(1, id);
        return RxRoom.createSingle(new PlaylistDao_Impl$10(this, query, 3));
    }

    @Override
    public final Single<List<PlaylistEntity>> getPlaylistsForKind(String kind) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM playlist WHERE original_id = ?", 1);
        if (kind == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, kind);
        }
        return RxRoom.createSingle(new PlaylistDao_Impl$10(this, query, 4));
    }

    @Override
    public final void insertOrIgnorePlaylistsSynchronously(List<PlaylistEntity> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfPlaylistEntity_1.insert((Iterable) list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final long insertPlaylist(PlaylistEntity playlistEntity) {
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

    @Override
    public final Single<Long> insertPlaylistToReturnSingleRx(PlaylistEntity playlistEntity) {
        // Nothing is inserted until subscription, and each new subscription runs insertPlaylist
        // again, adding another row.
        return new SingleFromCallable(() -> insertPlaylist(playlistEntity));
    }

    /**
     * pinned is bound before id, as the statement's placeholders take them.
     */
    @Override
    public final Object pinFavoritePlaylist(long id, int pinned, Continuation<? super Unit> continuation) {
        // The true argument makes Room run the block inside a transaction.
        return CoroutinesRoom.execute(this.__db, true, () -> {
            PlaylistStatements.executeShared(this.__db, this.__preparedStmtOfPinFavoritePlaylist, pinned, id);
            return Unit.INSTANCE;
        }, continuation);
    }

    /**
     * number binds before third, as UPDATE_PLAYLIST's numbered placeholders take them. Nothing runs
     * until the Completable is subscribed.
     */
    @Override
    public final Completable updatePlaylist(String first, String second, String third, int number, long id) {
        // Assuming executeShared binds its values to positions 1 onward in the order given, first
        // matches original_id, second matches uid, number is written to revision, third to name,
        // and the long named id to modified.
        return new CompletableFromCallable(() -> PlaylistStatements.executeShared(this.__db, this.__preparedStmtOfUpdatePlaylist, first, second, number, third, id));
    }

    @Override
    public final void updatePlaylist(PlaylistEntity playlistEntity) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfPlaylistEntity.handle(playlistEntity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
