/*
 * Reads and writes tracks and their album and artist links in the track, album_track and
 * artist_track tables through Room. Single-statement writes use either a statement compiled per
 * call for IN lists or a shared prepared statement reused through acquire and release, and each
 * runs in its own transaction. The overrides that delegate to TrackTransaction wrap the inherited
 * logic in one outer transaction, so everything it writes commits or rolls back together. Reads
 * are either synchronous cursor loops or Rx Singles whose query body is TrackTransaction_Impl$7,
 * which reads __db and __converters directly.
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
import ru.telvolin.music.userscontentstorage.database.models.entities.AlbumTrackEntity;
import ru.telvolin.music.userscontentstorage.database.models.entities.ArtistTrackEntity;
import ru.telvolin.music.userscontentstorage.database.models.entities.TrackEntity;
import ru.telvolin.music.userscontentstorage.database.models.model.ExistsTracks;

public final class TrackTransaction_Impl extends TrackTransaction {
    /**
     * Read by TrackTransaction_Impl$7 to map the storage_type, publish_date and available columns
     * back into StorageType, Date and AvailableType. Its package-private access is what allows
     * that.
     */
    final Converters __converters = new Converters();
    /**
     * Public so TrackTransaction_Impl$7 can run its queries against the same database.
     */
    public final RoomDatabase __db;
    /**
     * Each insertion adapter compiles its INSERT text and binds one entity per executed row.
     */
    private final EntityInsertionAdapter __insertionAdapterOfTrackEntity;
    private final EntityInsertionAdapter __insertionAdapterOfAlbumTrackEntity;
    private final EntityInsertionAdapter __insertionAdapterOfArtistTrackEntity;
    /**
     * A shared prepared UPDATE used by modifyTrackAvailableType. acquire hands out the reusable
     * statement and release returns it.
     */
    public final SharedSQLiteStatement __preparedStmtOfModifyTrackAvailableType;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAlbumBridgeFromAlbumTrack;

    public TrackTransaction_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfTrackEntity = new EntityInsertionAdapter<TrackEntity>(roomDatabase) {
            @Override
            protected String createQuery() {
                // OR ABORT makes any constraint conflict throw. Each insert method here runs
                // inside a transaction, so one conflicting row rolls back the whole batch.
                return "INSERT OR ABORT INTO `track` (`_id`,`original_id`,`name`,`name_surrogate`,`version`,`duration`,`storage_type`,`explicit`,`token`,`background_video_uri`,`type`,`publish_date`,`available`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, TrackEntity e) {
                final Converters __conv = new Converters();
                // Each value binds to the placeholder at the same position as its column in the
                // INSERT list. A null field binds SQL NULL instead of failing.
                final Number _v1 = e.getId(); if (_v1 == null) { statement.bindNull(1); } else { statement.bindLong(1, _v1.longValue()); }
                final String _v2 = e.getOriginalId(); if (_v2 == null) { statement.bindNull(2); } else { statement.bindString(2, _v2); }
                final String _v3 = e.getName(); if (_v3 == null) { statement.bindNull(3); } else { statement.bindString(3, _v3); }
                final String _v4 = e.getNameSurrogate(); if (_v4 == null) { statement.bindNull(4); } else { statement.bindString(4, _v4); }
                final String _v5 = e.getVersion(); if (_v5 == null) { statement.bindNull(5); } else { statement.bindString(5, _v5); }
                final Number _v6 = e.getDuration(); if (_v6 == null) { statement.bindNull(6); } else { statement.bindLong(6, _v6.longValue()); }
                final String _v7 = __conv.storageTypeToStorageTypeStr(e.getStorageType()); if (_v7 == null) { statement.bindNull(7); } else { statement.bindString(7, _v7); }
                // explicit is stored as 1 or 0, matching how TrackTransaction_Impl$7 reads any
                // non-zero value as true.
                final Boolean _v8 = e.getExplicit(); if (_v8 == null) { statement.bindNull(8); } else { statement.bindLong(8, _v8 ? 1 : 0); }
                final String _v9 = e.getToken(); if (_v9 == null) { statement.bindNull(9); } else { statement.bindString(9, _v9); }
                final String _v10 = e.getBackgroundVideoUri(); if (_v10 == null) { statement.bindNull(10); } else { statement.bindString(10, _v10); }
                final String _v11 = e.getType(); if (_v11 == null) { statement.bindNull(11); } else { statement.bindString(11, _v11); }
                // The Date goes through the converter to a Long, the same form fromTimestamp reads
                // back.
                final Long _v12 = __conv.dateToTimestamp(e.getPublishDate()); if (_v12 == null) { statement.bindNull(12); } else { statement.bindLong(12, _v12); }
                final String _v13 = __conv.availableTypeToAvailableTypeStr(e.getAvailable()); if (_v13 == null) { statement.bindNull(13); } else { statement.bindString(13, _v13); }
            }
        };
        this.__insertionAdapterOfAlbumTrackEntity = new EntityInsertionAdapter<AlbumTrackEntity>(roomDatabase) {
            @Override
            protected String createQuery() {
                return "INSERT OR ABORT INTO `album_track` (`_id`,`album_id`,`album_name`,`track_id`,`vol`,`position`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, AlbumTrackEntity e) {
                final Number _v1 = e.getId(); if (_v1 == null) { statement.bindNull(1); } else { statement.bindLong(1, _v1.longValue()); }
                final String _v2 = e.getAlbumId(); if (_v2 == null) { statement.bindNull(2); } else { statement.bindString(2, _v2); }
                final String _v3 = e.getAlbumName(); if (_v3 == null) { statement.bindNull(3); } else { statement.bindString(3, _v3); }
                final String _v4 = e.getTrackId(); if (_v4 == null) { statement.bindNull(4); } else { statement.bindString(4, _v4); }
                // vol is bound as a number with no null branch, so unlike the other columns it
                // never becomes NULL.
                statement.bindLong(5, e.getVol());
                final Number _v6 = e.getPosition(); if (_v6 == null) { statement.bindNull(6); } else { statement.bindLong(6, _v6.longValue()); }
            }
        };
        this.__insertionAdapterOfArtistTrackEntity = new EntityInsertionAdapter<ArtistTrackEntity>(roomDatabase) {
            @Override
            protected String createQuery() {
                return "INSERT OR ABORT INTO `artist_track` (`_id`,`artist_id`,`track_id`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, ArtistTrackEntity e) {
                final Number _v1 = e.getId(); if (_v1 == null) { statement.bindNull(1); } else { statement.bindLong(1, _v1.longValue()); }
                final String _v2 = e.getArtistId(); if (_v2 == null) { statement.bindNull(2); } else { statement.bindString(2, _v2); }
                final String _v3 = e.getTrackId(); if (_v3 == null) { statement.bindNull(3); } else { statement.bindString(3, _v3); }
            }
        };
        this.__preparedStmtOfModifyTrackAvailableType = new SharedSQLiteStatement(roomDatabase) {
            @Override
            protected String createQuery() {
                // Placeholder 1 is the new available value and placeholder 2 is the original_id.
                // Every track row with that id is updated.
                return "UPDATE track SET available = ? WHERE original_id = ?";
            }
        };
        this.__preparedStmtOfDeleteAlbumBridgeFromAlbumTrack = new SharedSQLiteStatement(roomDatabase) {
            @Override
            protected String createQuery() {
                return "DELETE FROM album_track WHERE album_id = ?";
            }
        };
    }

    @Override
    public final void deleteAlbumBridgeFromAlbumTrack(String str) {
        // Room's check against running this blocking call inside a suspending transaction.
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteAlbumBridgeFromAlbumTrack.acquire();
        // A null id binds NULL. album_id = NULL matches no row, so nothing is deleted.
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        // Binding happens before the transaction begins. The DELETE runs inside it, so a failure
        // leaves album_track unchanged.
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Releasing in finally returns the compiled DELETE for the next call even if execution
            // threw.
            this.__preparedStmtOfDeleteAlbumBridgeFromAlbumTrack.release(acquire);
        }
    }

    @Override
    public final void deleteAlbumsFromAlbumTrack(Collection<String> collection) {
        this.__db.assertNotSuspendingTransaction();
        final StringBuilder _sb_sql = StringUtil.newStringBuilder();
        _sb_sql.append("DELETE FROM album_track WHERE album_id IN (");
        // Appends one ? per element. For three ids the SQL becomes DELETE FROM album_track WHERE
        // album_id IN (?,?,?), and i walks 1 to 3 binding them in iteration order. An empty
        // collection yields IN () with nothing bound.
        StringUtil.appendPlaceholders(_sb_sql, collection.size());
        _sb_sql.append(")");
        String sql = _sb_sql.toString();
        int i = 1;
        SupportSQLiteStatement compileStatement = this.__db.compileStatement(sql);
        for (String str : collection) {
            // A null element binds NULL, which never equals any album_id, so it removes nothing.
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
     * Uses the same placeholder scheme as deleteAlbumsFromAlbumTrack but matches track_id, so it
     * removes every album link of the given tracks.
     */
    @Override
    public final void deleteTracksFromAlbumTrack(Collection<String> collection) {
        this.__db.assertNotSuspendingTransaction();
        final StringBuilder _sb_sql = StringUtil.newStringBuilder();
        _sb_sql.append("DELETE FROM album_track WHERE track_id IN (");
        StringUtil.appendPlaceholders(_sb_sql, collection.size());
        _sb_sql.append(")");
        String sql = _sb_sql.toString();
        int i = 1;
        SupportSQLiteStatement compileStatement = this.__db.compileStatement(sql);
        for (String str : collection) {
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
     * Removes every artist link for the given track ids, with the SQL built the same way as the
     * album_track deletes.
     */
    @Override
    public final void deleteTracksFromArtistTrack(Collection<String> collection) {
        this.__db.assertNotSuspendingTransaction();
        final StringBuilder _sb_sql = StringUtil.newStringBuilder();
        _sb_sql.append("DELETE FROM artist_track WHERE track_id IN (");
        StringUtil.appendPlaceholders(_sb_sql, collection.size());
        _sb_sql.append(")");
        String sql = _sb_sql.toString();
        int i = 1;
        SupportSQLiteStatement compileStatement = this.__db.compileStatement(sql);
        for (String str : collection) {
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
     * Deletes the track rows themselves by original_id. Rows in album_track and artist_track are
     * left as they are by this method.
     */
    @Override
    public final void deleteTracksFromTrack(Collection<String> collection) {
        this.__db.assertNotSuspendingTransaction();
        final StringBuilder _sb_sql = StringUtil.newStringBuilder();
        _sb_sql.append("DELETE FROM track WHERE original_id IN (");
        StringUtil.appendPlaceholders(_sb_sql, collection.size());
        _sb_sql.append(")");
        String sql = _sb_sql.toString();
        int i = 1;
        SupportSQLiteStatement compileStatement = this.__db.compileStatement(sql);
        for (String str : collection) {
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

    @Override
    public final List<ExistsTracks> getExistingTracksSynchronously(Collection<String> collection) {
        // Returns one ExistsTracks per matching album_track row. A track on two albums gives two
        // entries, and a track with no album link gives none.
        StringBuilder builder = new StringBuilder("SELECT track_id, album_id FROM album_track WHERE track_id IN (");
        StringUtil.appendPlaceholders(builder, collection.size());
        builder.append(")");
        // The argument count equals the collection size, matching the placeholders appended above.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(builder.toString(), collection.size());
        int i = 1;
        for (String str : collection) {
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
            ArrayList<ExistsTracks> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                // Columns are read by position, with 0 as track_id and 1 as album_id, as listed in
                // the SELECT. NULLs become null fields.
                arrayList.add(new ExistsTracks(query.isNull(0) ? null : query.getString(0), query.isNull(1) ? null : query.getString(1)));
            }
            return arrayList;
        } finally {
            query.close();
            // This query is acquired per call, so it is released right after the cursor closes
            // rather than kept.
            acquire.release();
        }
    }

    @Override
    public final Single<Integer> modifyTrackAvailableType(final String str, final String str2) {
        return new SingleFromCallable(new java.util.concurrent.Callable<Integer>() {
            @Override
            public Integer call() {
                final SupportSQLiteStatement statement = __preparedStmtOfModifyTrackAvailableType.acquire();
                // The order is reversed from the parameters: str2 fills placeholder 1 (available)
                // and str fills placeholder 2 (original_id).
                if (str2 == null) { statement.bindNull(1); } else { statement.bindString(1, str2); }
                if (str == null) { statement.bindNull(2); } else { statement.bindString(2, str); }
                __db.beginTransaction();
                try {
                    // The int row count is boxed to Integer and returned only after the
                    // transaction is marked successful.
                    final Integer updated = statement.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return updated;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfModifyTrackAvailableType.release(statement);
                }
            }
        });
    }

    /**
     * Runs the inherited TrackTransaction logic inside one transaction. If the delegate throws,
     * endTransaction runs without setTransactionSuccessful and everything it wrote is rolled back.
     */
    @Override
    public final <T, R> List<R> chopAndPerformQueryToList(Collection<? extends T> collection, Function1<? super Collection<? extends T>, ? extends List<? extends R>> function1) {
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
     * Uses the same transaction wrapper, passing p through unchanged and returning the delegate's
     * int.
     */
    @Override
    public final <T, P> int chopAndPerformQueryToSingleInt(List<? extends T> list, P p, Function2<? super List<? extends T>, ? super P, Integer> function2) {
        this.__db.beginTransaction();
        try {
            int chopAndPerformQueryToSingleInt = super.chopAndPerformQueryToSingleInt(list, p, function2);
            this.__db.setTransactionSuccessful();
            return chopAndPerformQueryToSingleInt;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Uses the same wrapper for a delegate with no result; the commit happens only when super
     * returns normally.
     */
    @Override
    public final <T> void chopAndPerformQueryToUnit(Collection<? extends T> collection, Function1<? super Collection<? extends T>, Unit> function1) {
        this.__db.beginTransaction();
        try {
            super.chopAndPerformQueryToUnit(collection, function1);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final <T, P> void chopAndPerformQueryWithTwoParams(Collection<? extends T> collection, P p, Function2<? super Collection<? extends T>, ? super P, Unit> function2) {
        this.__db.beginTransaction();
        try {
            super.chopAndPerformQueryWithTwoParams(collection, p, function2);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Uses the same wrapper with an extra parameter p, returning the delegate's list once
     * committed.
     */
    @Override
    public final <T, P, R> List<R> chopAndPerformQueryWithTwoParamsToList(Collection<? extends T> collection, P p, Function2<? super Collection<? extends T>, ? super P, ? extends List<? extends R>> function2) {
        this.__db.beginTransaction();
        try {
            List<R> chopAndPerformQueryWithTwoParamsToList = super.chopAndPerformQueryWithTwoParamsToList(collection, p, function2);
            this.__db.setTransactionSuccessful();
            return chopAndPerformQueryWithTwoParamsToList;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Wraps the two-collection variant, so every statement the delegate issues for both inputs
     * shares one transaction.
     */
    @Override
    public final <T, P, R> List<R> chopTwoListsAndReturnResult(Collection<? extends T> collection, Collection<? extends P> collection2, Function2<? super Collection<? extends T>, ? super Collection<? extends P>, ? extends List<? extends R>> function2) {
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
     * All statements the inherited deletion issues commit together or not at all.
     */
    @Override
    public final void deleteTracksFromDataBase(Collection<String> collection) {
        this.__db.beginTransaction();
        try {
            super.deleteTracksFromDataBase(collection);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * A single transaction covers the inherited insertion of all three lists, so a failure while
     * writing any of them leaves none committed.
     */
    @Override
    public final void insertTrackObject(List<TrackEntity> list, List<AlbumTrackEntity> list2, List<ArtistTrackEntity> list3) {
        this.__db.beginTransaction();
        try {
            super.insertTrackObject(list, list2, list3);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final void insertAlbumTrack(List<AlbumTrackEntity> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Each element is bound and run with the same compiled INSERT. An empty list inserts
            // nothing but still opens and commits a transaction.
            this.__insertionAdapterOfAlbumTrackEntity.insert((Iterable) list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final void insertArtistTrack(List<ArtistTrackEntity> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfArtistTrackEntity.insert((Iterable) list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final void insertTrack(List<TrackEntity> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // A TrackEntity that conflicts under OR ABORT throws here, and the transaction ends
            // uncommitted.
            this.__insertionAdapterOfTrackEntity.insert((Iterable) list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final Single<TrackEntity> isTrackExist(String str) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM track WHERE original_id = ?", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        // The last argument 1 selects the single-TrackEntity branch of TrackTransaction_Impl$7.
        return RxRoom.createSingle(new TrackTransaction_Impl$7(this, acquire, 1));
    }

    @Override
    public final Single<List<String>> getOrphanedTracksIds() {
        // Emits the original_id of every track missing from playlist_track, and 0 selects the
        // string-list branch. If any playlist_track.track_id is NULL, NOT IN is never true and the
        // list is empty.
        return RxRoom.createSingle(new TrackTransaction_Impl$7(this, RoomSQLiteQuery.acquire("SELECT original_id FROM track WHERE original_id NOT IN (SELECT DISTINCT pt.track_id FROM playlist_track pt)", 0), 0));
    }

    /**
     * Reports no type converters for Room to supply. This class creates its Converters instances
     * itself.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
