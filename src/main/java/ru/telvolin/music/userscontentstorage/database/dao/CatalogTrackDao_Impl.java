/*
 * Stores and reads catalog tracks in a Room SQLite table and exposes the reads and updates as
 * RxJava Singles. Inserts go through an entity insertion adapter that binds thirteen columns in a
 * fixed order. Updates reuse one shared prepared statement. Reads build a RoomSQLiteQuery and hand
 * it to CatalogTrackQueryCallable, whose integer id picks how the cursor is turned into a result.
 * The two write methods that return void run at once on the caller's thread, while the
 * Single-returning methods do no database work until subscribed.
 */
package ru.telvolin.music.userscontentstorage.database.dao;

import java.util.concurrent.Callable;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;


import io.reactivex.Single;
import io.reactivex.internal.operators.single.SingleFromCallable;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import ru.telvolin.music.userscontentstorage.database.converters.Converters;
import ru.telvolin.music.userscontentstorage.database.models.entities.CatalogTrackEntity;
import ru.telvolin.music.userscontentstorage.database.models.entities.TrackEntity;

public final class CatalogTrackDao_Impl implements CatalogTrackDao {
    /**
     * CatalogTrackQueryCallable reads this database and __converters directly to run its queries
     * and convert row values.
     */
    public final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfCatalogTrackEntity;

    public final Converters __converters = new Converters();

    /**
     * One compiled UPDATE statement shared by every call to modifyTrackAvailableType, which must
     * acquire it before binding and release it afterwards.
     */
    public final SharedSQLiteStatement __preparedStmtOfModifyTrackAvailableType;

    public CatalogTrackDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCatalogTrackEntity = new EntityInsertionAdapter<CatalogTrackEntity>(__db) {
            @Override
            protected String createQuery() {
                // OR ABORT makes a constraint conflict throw. Inside insertCatalogTrack's
                // transaction, that discards the whole batch.
                return "INSERT OR ABORT INTO `catalog_track` (`_id`,`original_id`,`name`,`name_surrogate`,`version`,`duration`,`storage_type`,`explicit`,`token`,`background_video_uri`,`type`,`publish_date`,`available`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, CatalogTrackEntity e) {
                final Converters __conv = new Converters();
                // Slot numbers must match the column order in the INSERT text. A null field is
                // bound as SQL NULL, and explicit is stored as 1 or 0.
                final Number _v1 = e.getId(); if (_v1 == null) { statement.bindNull(1); } else { statement.bindLong(1, _v1.longValue()); }
                final String _v2 = e.getOriginalId(); if (_v2 == null) { statement.bindNull(2); } else { statement.bindString(2, _v2); }
                final String _v3 = e.getName(); if (_v3 == null) { statement.bindNull(3); } else { statement.bindString(3, _v3); }
                final String _v4 = e.getNameSurrogate(); if (_v4 == null) { statement.bindNull(4); } else { statement.bindString(4, _v4); }
                final String _v5 = e.getVersion(); if (_v5 == null) { statement.bindNull(5); } else { statement.bindString(5, _v5); }
                final Number _v6 = e.getDuration(); if (_v6 == null) { statement.bindNull(6); } else { statement.bindLong(6, _v6.longValue()); }
                final String _v7 = __conv.storageTypeToStorageTypeStr(e.getStorageType()); if (_v7 == null) { statement.bindNull(7); } else { statement.bindString(7, _v7); }
                final Boolean _v8 = e.getExplicit(); if (_v8 == null) { statement.bindNull(8); } else { statement.bindLong(8, _v8 ? 1 : 0); }
                final String _v9 = e.getToken(); if (_v9 == null) { statement.bindNull(9); } else { statement.bindString(9, _v9); }
                final String _v10 = e.getBackgroundVideoUri(); if (_v10 == null) { statement.bindNull(10); } else { statement.bindString(10, _v10); }
                final String _v11 = e.getType(); if (_v11 == null) { statement.bindNull(11); } else { statement.bindString(11, _v11); }
                final Long _v12 = __conv.dateToTimestamp(e.getPublishDate()); if (_v12 == null) { statement.bindNull(12); } else { statement.bindLong(12, _v12); }
                final String _v13 = e.getAvailable(); if (_v13 == null) { statement.bindNull(13); } else { statement.bindString(13, _v13); }
            }
        };
        this.__preparedStmtOfModifyTrackAvailableType = new SharedSQLiteStatement(__db) {
            @Override
            protected String createQuery() {
                return "UPDATE catalog_track SET available = ? WHERE original_id = ?";
            }
        };
    }

    @Override
    public void insertCatalogTrack(List<CatalogTrackEntity> catalogTrackEntity) {
        this.__db.assertNotSuspendingTransaction();
        // The whole list is inserted in one transaction. If any row throws,
        // setTransactionSuccessful is skipped and endTransaction in finally rolls back every row
        // inserted before it.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfCatalogTrackEntity.insert(catalogTrackEntity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public Single<TrackEntity> isTrackExist(String trackId) {
        // The query holds one argument slot. CatalogTrackQueryCallable releases it back to Room's
        // pool in finalize.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM catalog_track WHERE original_id = ?", 1);
        if (trackId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, trackId);
        }
        // Id 2 takes the callable's default branch. The Single emits the first matching row as a
        // TrackEntity, or fails with EmptyResultSetException when no row matches.
        return RxRoom.createSingle(new CatalogTrackQueryCallable(this, _statement, 2));
    }

    @Override
    public Single<Integer> modifyTrackAvailableType(String trackId, String type) {
        // Each subscription runs the update again, because nothing happens until subscribe.
        return new SingleFromCallable(new Callable<Integer>() {
            @Override
            public Integer call() {
                final SupportSQLiteStatement statement = __preparedStmtOfModifyTrackAvailableType.acquire();
                // type fills slot 1 (SET available) and trackId fills slot 2 (WHERE original_id).
                // This order follows the UPDATE text.
                if (type == null) { statement.bindNull(1); } else { statement.bindString(1, type); }
                if (trackId == null) { statement.bindNull(2); } else { statement.bindString(2, trackId); }
                __db.beginTransaction();
                try {
                    // The result is the number of rows changed. It is 0 when no catalog track has
                    // that original_id.
                    final Integer updated = statement.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return updated;
                } finally {
                    // The statement is released after endTransaction and inside finally, so the
                    // shared slot is returned even when the update throws.
                    __db.endTransaction();
                    __preparedStmtOfModifyTrackAvailableType.release(statement);
                }
            }
        });
    }

    @Override
    public Single<List<String>> getOrphanedCatalogTracksIds() {
        // Returns ids that no catalog playlist or catalog album references. For example, with
        // tracks a, b and c, a in a playlist and c in an album, the result is [b].
        final String _sql = "SELECT original_id FROM catalog_track WHERE original_id NOT IN (SELECT DISTINCT cpt.track_id FROM catalog_playlist_track cpt UNION SELECT DISTINCT atr.track_id FROM catalog_album_track atr)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createSingle(new CatalogTrackQueryCallable(this, _statement, 0));
    }

    @Override
    public Single<List<String>> getOrphanedTracksIds() {
        final String _sql = "SELECT original_id FROM catalog_track WHERE original_id NOT IN (SELECT DISTINCT pt.track_id FROM playlist_track pt)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Id 1 reads the single original_id column into a list, in the same way as id 0.
        return RxRoom.createSingle(new CatalogTrackQueryCallable(this, _statement, 1));
    }

    public void deleteTracksFromCatalogTrack(Collection<String> trackIds) {
        this.__db.assertNotSuspendingTransaction();
        final StringBuilder _sb__sql = StringUtil.newStringBuilder();
        _sb__sql.append("DELETE FROM catalog_track WHERE original_id IN (");
        // One placeholder is added per id, so three ids give "IN (?,?,?)". A null collection
        // throws NullPointerException at size().
        StringUtil.appendPlaceholders(_sb__sql, trackIds.size());
        _sb__sql.append(")");
        String _sql = _sb__sql.toString();
        SupportSQLiteStatement _stmt = this.__db.compileStatement(_sql);
        int _argIndex = 1;
        // Arguments are bound in the collection's iteration order, starting at index 1.
        for (String _item : trackIds) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // Runs at once on the calling thread inside its own transaction, unlike the
        // Single-returning reads.
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        // This DAO declares no extra converter classes.
        return Collections.emptyList();
    }
}
