/*
 * Implements the catalog track DAO on Room: it inserts catalog_track rows and the
 * catalog_album_track and catalog_artist_track link rows, updates a track's availability, deletes
 * rows by lists of ids, and reads existence and orphan information. The insert adapters and two
 * shared statements are built once in the constructor and reused on every call. Reads that return
 * a Single hand a bound RoomSQLiteQuery to CatalogTrackTransaction_Impl$7, which runs it only when
 * the Single is subscribed. The blocking writes first check that they are not inside a suspending
 * transaction and then run between beginTransaction and endTransaction, so an exception rolls the
 * work back. The chop* and composite overrides wrap the superclass logic in one outer transaction,
 * which any transactions opened inside it join.
 */
package ru.telvolin.music.userscontentstorage.database.dao;

import android.database.Cursor;


import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;


import io.reactivex.Single;
import io.reactivex.internal.operators.single.SingleFromCallable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.room.util.DBUtil;

import ru.telvolin.music.userscontentstorage.database.converters.Converters;
import ru.telvolin.music.userscontentstorage.database.models.entities.CatalogAlbumTrackEntity;
import ru.telvolin.music.userscontentstorage.database.models.entities.CatalogArtistTrackEntity;
import ru.telvolin.music.userscontentstorage.database.models.entities.CatalogTrackEntity;
import ru.telvolin.music.userscontentstorage.database.models.entities.TrackEntity;
import ru.telvolin.music.userscontentstorage.database.models.model.ExistsTracks;

public final class CatalogTrackTransaction_Impl extends CatalogTrackTransaction {
    /**
     * Also read by CatalogTrackTransaction_Impl$7, which runs its queries on this database.
     */
    public final RoomDatabase __db;

    /**
     * Its INSERT OR ABORT statement is compiled once and reused for each element; a constraint
     * conflict aborts the statement and, through the surrounding transaction, the rest of the
     * batch.
     */
    private final EntityInsertionAdapter __insertionAdapterOfCatalogTrackEntity;

    private final EntityInsertionAdapter __insertionAdapterOfCatalogAlbumTrackEntity;

    private final EntityInsertionAdapter __insertionAdapterOfCatalogArtistTrackEntity;

    /**
     * Acquired and released on each run of the callable built by modifyTrackAvailableType.
     */
    public final SharedSQLiteStatement __preparedStmtOfModifyTrackAvailableType;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAlbumBridgeFromCatalogAlbumTrack;

    /**
     * Used by CatalogTrackTransaction_Impl$7 to decode storage_type, publish_date and available
     * when it reads a TrackEntity.
     */
    final Converters __converters = new Converters();

    public CatalogTrackTransaction_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfCatalogTrackEntity =
                new EntityInsertionAdapter<CatalogTrackEntity>(database) {
            @Override
            protected String createQuery() {
                // Thirteen columns, bound by position 1 to 13 in bind below; the placeholder order
                // must stay aligned with this column list.
                return "INSERT OR ABORT INTO `catalog_track` (`_id`,`original_id`,`name`,`name_surrogate`,`version`,`duration`,`storage_type`,`explicit`,`token`,`background_video_uri`,`type`,`publish_date`,`available`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, CatalogTrackEntity e) {
                // A new Converters is made for each bound row, separate from the DAO's
                // __converters field, and used for the enum and date columns.
                final Converters __conv = new Converters();
                // Each nullable value binds either NULL or its value, and numbers are widened to
                // long, so an id of 42 binds as 42L.
                final Number _v1 = e.getId(); if (_v1 == null) { statement.bindNull(1); } else { statement.bindLong(1, _v1.longValue()); }
                final String _v2 = e.getOriginalId(); if (_v2 == null) { statement.bindNull(2); } else { statement.bindString(2, _v2); }
                final String _v3 = e.getName(); if (_v3 == null) { statement.bindNull(3); } else { statement.bindString(3, _v3); }
                final String _v4 = e.getNameSurrogate(); if (_v4 == null) { statement.bindNull(4); } else { statement.bindString(4, _v4); }
                final String _v5 = e.getVersion(); if (_v5 == null) { statement.bindNull(5); } else { statement.bindString(5, _v5); }
                final Number _v6 = e.getDuration(); if (_v6 == null) { statement.bindNull(6); } else { statement.bindLong(6, _v6.longValue()); }
                final String _v7 = __conv.storageTypeToStorageTypeStr(e.getStorageType()); if (_v7 == null) { statement.bindNull(7); } else { statement.bindString(7, _v7); }
                // Booleans are stored as 1 or 0, which matches the non-zero test used when
                // explicit is read back.
                final Boolean _v8 = e.getExplicit(); if (_v8 == null) { statement.bindNull(8); } else { statement.bindLong(8, _v8 ? 1 : 0); }
                final String _v9 = e.getToken(); if (_v9 == null) { statement.bindNull(9); } else { statement.bindString(9, _v9); }
                final String _v10 = e.getBackgroundVideoUri(); if (_v10 == null) { statement.bindNull(10); } else { statement.bindString(10, _v10); }
                final String _v11 = e.getType(); if (_v11 == null) { statement.bindNull(11); } else { statement.bindString(11, _v11); }
                final Long _v12 = __conv.dateToTimestamp(e.getPublishDate()); if (_v12 == null) { statement.bindNull(12); } else { statement.bindLong(12, _v12); }
                // available is written as the entity's raw string, while the read path converts
                // the column into an AvailableType.
                final String _v13 = e.getAvailable(); if (_v13 == null) { statement.bindNull(13); } else { statement.bindString(13, _v13); }
            }
        };
        this.__insertionAdapterOfCatalogAlbumTrackEntity =
                new EntityInsertionAdapter<CatalogAlbumTrackEntity>(database) {
            @Override
            protected String createQuery() {
                return "INSERT OR ABORT INTO `catalog_album_track` (`_id`,`album_id`,`album_name`,`track_id`,`vol`,`position`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, CatalogAlbumTrackEntity e) {
                final Number _v1 = e.getId(); if (_v1 == null) { statement.bindNull(1); } else { statement.bindLong(1, _v1.longValue()); }
                final String _v2 = e.getAlbumId(); if (_v2 == null) { statement.bindNull(2); } else { statement.bindString(2, _v2); }
                final String _v3 = e.getAlbumName(); if (_v3 == null) { statement.bindNull(3); } else { statement.bindString(3, _v3); }
                final String _v4 = e.getTrackId(); if (_v4 == null) { statement.bindNull(4); } else { statement.bindString(4, _v4); }
                // vol is bound without a null check, so getVol must not yield null here or the
                // bind throws.
                statement.bindLong(5, e.getVol());
                final Number _v6 = e.getPosition(); if (_v6 == null) { statement.bindNull(6); } else { statement.bindLong(6, _v6.longValue()); }
            }
        };
        this.__insertionAdapterOfCatalogArtistTrackEntity =
                new EntityInsertionAdapter<CatalogArtistTrackEntity>(database) {
            @Override
            protected String createQuery() {
                return "INSERT OR ABORT INTO `catalog_artist_track` (`_id`,`artist_id`,`track_id`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, CatalogArtistTrackEntity e) {
                final Number _v1 = e.getId(); if (_v1 == null) { statement.bindNull(1); } else { statement.bindLong(1, _v1.longValue()); }
                final String _v2 = e.getArtistId(); if (_v2 == null) { statement.bindNull(2); } else { statement.bindString(2, _v2); }
                final String _v3 = e.getTrackId(); if (_v3 == null) { statement.bindNull(3); } else { statement.bindString(3, _v3); }
            }
        };
        this.__preparedStmtOfModifyTrackAvailableType =
                new SharedSQLiteStatement(database) {
                    @Override
                    protected String createQuery() {
                        // The first placeholder takes the new availability string and the second
                        // the track's original_id.
                        return "UPDATE catalog_track SET available = ? WHERE original_id = ?";
                    }
                };
        this.__preparedStmtOfDeleteAlbumBridgeFromCatalogAlbumTrack =
                new SharedSQLiteStatement(database) {
                    @Override
                    protected String createQuery() {
                        return "DELETE FROM catalog_album_track WHERE album_id = ?";
                    }
                };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public final void insertCatalogTrack(List<CatalogTrackEntity> tracks) {
        // Room's check that this blocking call is not made from inside a suspending transaction;
        // if it is, it throws IllegalStateException before any work starts.
        this.__db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Every row goes through one compiled statement inside one transaction, so a single
            // failing row also undoes the rows already inserted by this call.
            __insertionAdapterOfCatalogTrackEntity.insert((Iterable) tracks);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final void insertCatalogAlbumTrack(List<CatalogAlbumTrackEntity> tracks) {
        this.__db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Same single-transaction batch as insertCatalogTrack, applied to album link rows.
            __insertionAdapterOfCatalogAlbumTrackEntity.insert((Iterable) tracks);
            __db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final void insertCatalogArtistTrack(List<CatalogArtistTrackEntity> tracks) {
        this.__db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Same single-transaction batch, applied to artist link rows.
            __insertionAdapterOfCatalogArtistTrackEntity.insert((Iterable) tracks);
            __db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final Single<Integer> modifyTrackAvailableType(final String userTrackId, final String status) {
        // Nothing is bound or run until the Single is subscribed, and each subscription runs the
        // update again.
        return new SingleFromCallable(new java.util.concurrent.Callable<Integer>() {
            @Override
            public Integer call() {
                final SupportSQLiteStatement statement = __preparedStmtOfModifyTrackAvailableType.acquire();
                // status fills the SET placeholder and userTrackId the WHERE placeholder, matching
                // the SQL order set up in the constructor.
                if (status == null) { statement.bindNull(1); } else { statement.bindString(1, status); }
                if (userTrackId == null) { statement.bindNull(2); } else { statement.bindString(2, userTrackId); }
                __db.beginTransaction();
                try {
                    // executeUpdateDelete returns the number of changed rows, so a missing
                    // original_id gives 0, and the Single emits 0 as a success rather than an
                    // error.
                    final Integer updated = statement.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return updated;
                } finally {
                    __db.endTransaction();
                    // Runs even when the update throws, so the shared statement is always handed
                    // back for the next acquire.
                    __preparedStmtOfModifyTrackAvailableType.release(statement);
                }
            }
        });
    }

    @Override
    public final void deleteAlbumBridgeFromCatalogAlbumTrack(String albumId) {
        this.__db.assertNotSuspendingTransaction();
        // acquire hands back the shared compiled statement when it is free, so the DELETE is not
        // recompiled on each call; the release in the finally block returns it.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAlbumBridgeFromCatalogAlbumTrack.acquire();
        if (albumId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, albumId);
        }
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAlbumBridgeFromCatalogAlbumTrack.release(_stmt);
        }
    }

    @Override
    public final Single<TrackEntity> isTrackExist(String originalId) {
        // Acquired with one argument slot; from here on the callable owns it and releases it when
        // finalized, not after each run.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM catalog_track WHERE original_id = ?", 1);
        if (originalId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, originalId);
        }
        // Mode 2 selects the single-entity path, so an original_id with no row makes the Single
        // fail with EmptyResultSetException instead of emitting a value.
        return RxRoom.createSingle(new CatalogTrackTransaction_Impl$7(this, _statement, 2));
    }

    @Override
    public final List<ExistsTracks> getExistingTracksSynchronously(Collection<String> trackIds) {
        // The IN list gets one placeholder per id, so three ids give IN(?,?,?); an empty
        // collection gives IN() with no arguments bound.
        StringBuilder _stringBuilder = new StringBuilder("SELECT track_id, album_id FROM catalog_album_track WHERE track_id IN (");
        StringUtil.appendPlaceholders(_stringBuilder, trackIds.size());
        _stringBuilder.append(")");
        int _argCount = trackIds.size();
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _argCount);
        // Binding indexes start at 1 and follow the collection's iteration order, and the slot
        // count was sized from trackIds.size().
        int _argIndex = 1;
        for (String _item : trackIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            ++_argIndex;
        }
        // Unlike the Single-returning reads, this runs on the caller's thread and releases its
        // query in the finally block right after closing the cursor.
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false);
        try {
            // Each row becomes one ExistsTracks of track_id and album_id, so a track on two albums
            // gives two entries and an id with no album row gives none.
            ArrayList<ExistsTracks> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                ExistsTracks _item_1;
                String _tmpTrackId;
                if (_cursor.isNull(0)) {
                    _tmpTrackId = null;
                } else {
                    _tmpTrackId = _cursor.getString(0);
                }
                String _tmpAlbumId;
                if (_cursor.isNull(1)) {
                    _tmpAlbumId = null;
                } else {
                    _tmpAlbumId = _cursor.getString(1);
                }
                _item_1 = new ExistsTracks(_tmpTrackId, _tmpAlbumId);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public final Single<List<String>> getOrphanedTracksIds() {
        // Selects catalog tracks whose original_id does not appear in playlist_track; mode 1 reads
        // the ids from column 0 into a list.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT original_id FROM catalog_track WHERE original_id NOT IN (SELECT DISTINCT pt.track_id FROM playlist_track pt)", 0);
        return RxRoom.createSingle(new CatalogTrackTransaction_Impl$7(this, _statement, 1));
    }

    @Override
    public final Single<List<String>> getOrphanedCatalogTracksIds() {
        // Here a track counts as orphaned only if its original_id is in neither
        // catalog_playlist_track nor catalog_album_track, which the UNION combines into one set.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT original_id FROM catalog_track WHERE original_id NOT IN (SELECT DISTINCT cpt.track_id FROM catalog_playlist_track cpt UNION SELECT DISTINCT atr.track_id FROM catalog_album_track atr)", 0);
        return RxRoom.createSingle(new CatalogTrackTransaction_Impl$7(this, _statement, 0));
    }

    @Override
    public final void deleteTracksFromCatalogAlbumTrack(Collection<String> trackIds) {
        this.__db.assertNotSuspendingTransaction();
        // The SQL is built on each call because the number of placeholders depends on the
        // collection size, so it is compiled here rather than taken from a shared statement.
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM catalog_album_track WHERE track_id IN (");
        StringUtil.appendPlaceholders(_stringBuilder, trackIds.size());
        _stringBuilder.append(")");
        String _sql = _stringBuilder.toString();
        SupportSQLiteStatement _stmt = this.__db.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : trackIds) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            ++_argIndex;
        }
        // The delete runs in its own transaction, or joins a transaction the caller already holds
        // open on this thread.
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final void deleteAlbumsFromCatalogAlbumTrack(Collection<String> albumIds) {
        this.__db.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Same build, bind and execute steps as deleteTracksFromCatalogAlbumTrack, but matched on
        // album_id, so every track link of the given albums is removed.
        _stringBuilder.append("DELETE FROM catalog_album_track WHERE album_id IN (");
        StringUtil.appendPlaceholders(_stringBuilder, albumIds.size());
        _stringBuilder.append(")");
        String _sql = _stringBuilder.toString();
        SupportSQLiteStatement _stmt = this.__db.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : albumIds) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            ++_argIndex;
        }
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final void deleteTracksFromCatalogArtistTrack(Collection<String> trackIds) {
        this.__db.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Same steps again, matched on track_id in the artist link table.
        _stringBuilder.append("DELETE FROM catalog_artist_track WHERE track_id IN (");
        StringUtil.appendPlaceholders(_stringBuilder, trackIds.size());
        _stringBuilder.append(")");
        String _sql = _stringBuilder.toString();
        SupportSQLiteStatement _stmt = this.__db.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : trackIds) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            ++_argIndex;
        }
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final void deleteTracksFromCatalogTrack(Collection<String> tracksIds) {
        this.__db.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Removes the track rows themselves by original_id; rows in catalog_album_track and
        // catalog_artist_track are handled by the other delete methods.
        _stringBuilder.append("DELETE FROM catalog_track WHERE original_id IN (");
        StringUtil.appendPlaceholders(_stringBuilder, tracksIds.size());
        _stringBuilder.append(")");
        String _sql = _stringBuilder.toString();
        SupportSQLiteStatement _stmt = this.__db.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : tracksIds) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            ++_argIndex;
        }
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final <T, R> List<R> chopAndPerformQueryToList(Collection<? extends T> collection, Function1<? super Collection<? extends T>, ? extends List<? extends R>> operation) {
        // The superclass call runs inside this transaction, so transactions opened by the work
        // inside it nest, and they commit only when this outer one is marked successful.
        this.__db.beginTransaction();
        try {
            List<R> r = super.chopAndPerformQueryToList(collection, operation);
            this.__db.setTransactionSuccessful();
            return r;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final <T, P, R> List<R> chopAndPerformQueryWithTwoParamsToList(Collection<? extends T> collection, P param, Function2<? super Collection<? extends T>, ? super P, ? extends List<? extends R>> operation) {
        this.__db.beginTransaction();
        try {
            // The result list is returned only after the transaction is marked successful; if the
            // superclass throws, endTransaction rolls the work back and the exception reaches the
            // caller.
            List<R> r = super.chopAndPerformQueryWithTwoParamsToList(collection, param, operation);
            this.__db.setTransactionSuccessful();
            return r;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final <T, P> int chopAndPerformQueryToSingleInt(List<? extends T> list, P param, Function2<? super List<? extends T>, ? super P, Integer> operation) {
        this.__db.beginTransaction();
        try {
            // The count from the superclass is returned only after a successful commit mark, so a
            // thrown exception leaves nothing written by this call.
            int r = super.chopAndPerformQueryToSingleInt(list, param, operation);
            this.__db.setTransactionSuccessful();
            return r;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final <T, P> void chopAndPerformQueryWithTwoParams(Collection<? extends T> collection, P param, Function2<? super Collection<? extends T>, ? super P, Unit> operation) {
        this.__db.beginTransaction();
        try {
            // No result is returned; the only effect is that whatever the superclass runs with
            // param shares this one transaction.
            super.chopAndPerformQueryWithTwoParams(collection, param, operation);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final <T> void chopAndPerformQueryToUnit(Collection<? extends T> collection, Function1<? super Collection<? extends T>, Unit> operation) {
        this.__db.beginTransaction();
        try {
            // Same wrapping for the single-argument form, whose operation returns Unit.
            super.chopAndPerformQueryToUnit(collection, operation);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final <T, P, R> List<R> chopTwoListsAndReturnResult(Collection<? extends T> collection, Collection<? extends P> otherCollection, Function2<? super Collection<? extends T>, ? super Collection<? extends P>, ? extends List<? extends R>> operation) {
        this.__db.beginTransaction();
        try {
            // The two collections and the operation pass to the superclass unchanged, and its
            // result is held until the transaction has been marked successful.
            List<R> r = super.chopTwoListsAndReturnResult(collection, otherCollection, operation);
            this.__db.setTransactionSuccessful();
            return r;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final void deleteTracksFromDataBase(Collection<String> tracksIdsForDelete) {
        this.__db.beginTransaction();
        try {
            // All deletes the superclass performs for these ids commit together or not at all.
            super.deleteTracksFromDataBase(tracksIdsForDelete);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final void insertCatalogTrackObject(List<CatalogTrackEntity> tracks, List<CatalogAlbumTrackEntity> albumTracks, List<CatalogArtistTrackEntity> artistTracks) {
        this.__db.beginTransaction();
        try {
            // The three lists are passed to the superclass inside one transaction, so a failure
            // anywhere during that work rolls back everything written by this call.
            super.insertCatalogTrackObject(tracks, albumTracks, artistTracks);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
