/*
 * Writes rows of track_cache_info (id, track id, position) and shifts every stored position by a
 * given amount. Both methods run synchronously on the calling thread and wrap their single
 * statement in a transaction, so a failure leaves the table unchanged.
 */
package ru.telvolin.music.userscontentstorage.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import ru.telvolin.music.userscontentstorage.database.models.entities.TrackCacheInfoEntity;

public final class TrackCacheInfoDao_Impl implements TrackCacheInfoDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfTrackCacheInfoEntity;

    private final SharedSQLiteStatement __preparedStmtOfUpdatePosition;

    public TrackCacheInfoDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTrackCacheInfoEntity = new EntityInsertionAdapter<TrackCacheInfoEntity>(__db) {
            @Override
            protected String createQuery() {
                // With OR ABORT, a row that breaks a constraint throws. Because
                // insertTrackCacheInfoSynchronously inserts the whole list in one transaction, one
                // bad row rolls back every row of that list.
                return "INSERT OR ABORT INTO `track_cache_info` (`_id`,`track_id`,`position`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, TrackCacheInfoEntity e) {
                // A null id is bound as NULL; track id and position are bound directly, with no
                // null branch.
                final Number _v1 = e.getId(); if (_v1 == null) { statement.bindNull(1); } else { statement.bindLong(1, _v1.longValue()); }
                statement.bindString(2, e.getTrackId());
                statement.bindLong(3, e.getPosition());
            }
        };
        this.__preparedStmtOfUpdatePosition = new SharedSQLiteStatement(__db) {
            @Override
            protected String createQuery() {
                // There is no WHERE clause, so every row is shifted: binding 3 turns positions 0,
                // 1, 2 into 3, 4, 5, and a negative value shifts them down.
                return "UPDATE track_cache_info SET position = position + ?";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insertTrackCacheInfoSynchronously(final List<TrackCacheInfoEntity> trackCacheInfo) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfTrackCacheInfoEntity.insert(trackCacheInfo);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updatePosition(final int newPosition) {
        __db.assertNotSuspendingTransaction();
        // The shared statement is acquired per call and released in finally after the transaction
        // ends, so it is free for reuse even when the update throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePosition.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, newPosition);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdatePosition.release(_stmt);
        }
    }
}
