/*
 * Stores and removes rows of catalog_album_track, which links a track id to an album id together
 * with album name, vol and position. Inserts go through one reusable insertion adapter, and
 * single-album deletes go through one shared pre-compiled statement. The bulk deletes and the
 * lookup build an IN list with one placeholder per supplied id. Each write runs in its own
 * transaction that is marked successful only after the statement finishes, so an exception rolls
 * that write back.
 */
package ru.telvolin.music.userscontentstorage.database.dao;

import android.database.Cursor;


import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import androidx.room.util.DBUtil;

import ru.telvolin.music.userscontentstorage.database.models.entities.CatalogAlbumTrackEntity;
import ru.telvolin.music.userscontentstorage.database.models.model.ExistsTracks;

public final class CatalogAlbumTrackDao_Impl implements CatalogAlbumTrackDao {
    private final RoomDatabase db;
    private final EntityInsertionAdapter insertionAdapter;
    private final SharedSQLiteStatement deleteAlbumBridgeStatement;

    public CatalogAlbumTrackDao_Impl(RoomDatabase database) {
        this.db = database;
        // Column order in the INSERT must match bind indexes 1 to 6 below. With OR ABORT a
        // constraint conflict throws, and since insertCatalogAlbumTrack has not yet marked its
        // transaction successful, the whole batch is rolled back.
        this.insertionAdapter = new EntityInsertionAdapter<CatalogAlbumTrackEntity>(database) {
            @Override
            protected String createQuery() {
                return "INSERT OR ABORT INTO `catalog_album_track` (`_id`,`album_id`,`album_name`,`track_id`,`vol`,`position`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, CatalogAlbumTrackEntity e) {
                // Nullable fields are bound as SQL NULL instead of being unboxed, which would
                // throw on null. vol is the only column bound without a null check.
                final Number _v1 = e.getId(); if (_v1 == null) { statement.bindNull(1); } else { statement.bindLong(1, _v1.longValue()); }
                final String _v2 = e.getAlbumId(); if (_v2 == null) { statement.bindNull(2); } else { statement.bindString(2, _v2); }
                final String _v3 = e.getAlbumName(); if (_v3 == null) { statement.bindNull(3); } else { statement.bindString(3, _v3); }
                final String _v4 = e.getTrackId(); if (_v4 == null) { statement.bindNull(4); } else { statement.bindString(4, _v4); }
                statement.bindLong(5, e.getVol());
                final Number _v6 = e.getPosition(); if (_v6 == null) { statement.bindNull(6); } else { statement.bindLong(6, _v6.longValue()); }
            }
        };
        // The shared statement is compiled once and reused across calls. Each caller must acquire
        // it and release it afterwards so the next caller can bind fresh arguments.
        this.deleteAlbumBridgeStatement = new SharedSQLiteStatement(database) {
            @Override
            protected String createQuery() {
                return "DELETE FROM catalog_album_track WHERE album_id = ?";
            }
        };
    }

    @Override
    public void insertCatalogAlbumTrack(List<CatalogAlbumTrackEntity> entities) {
        this.db.assertNotSuspendingTransaction();
        // The whole list is written in one transaction: either every entity is inserted, or none
        // are once one insert fails.
        this.db.beginTransaction();

        try {
            this.insertionAdapter.insert((Iterable) entities);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }

    }

    @Override
    public void deleteAlbumBridgeFromCatalogAlbumTrack(String albumId) {
        this.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteAlbumBridgeStatement.acquire();
        // A null album id binds NULL, and since "album_id = NULL" is never true in SQL, such a
        // call deletes nothing.
        if (albumId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, albumId);
        }

        this.db.beginTransaction();

        try {
            statement.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            // Released in finally so the shared statement is returned even when the delete throws.
            this.deleteAlbumBridgeStatement.release(statement);
        }

    }

    @Override
    public void deleteAlbumsFromCatalogAlbumTrack(Collection<String> albumIds) {
        this.db.assertNotSuspendingTransaction();
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("DELETE FROM catalog_album_track WHERE album_id IN (");
        // For albumIds of size 2 the text becomes "... album_id IN (?,?)". An empty collection
        // yields "IN ()" with nothing to bind.
        StringUtil.appendPlaceholders(builder, albumIds.size());
        builder.append(")");
        String sql = builder.toString();
        SupportSQLiteStatement statement = this.db.compileStatement(sql);

        // SQLite parameters are 1-based. The counter advances once per element in iteration order,
        // so the ids line up with the placeholders just appended.
        int index = 1;
        for (String albumId : albumIds) {
            // A null id binds NULL, which never matches inside an IN list, so it removes nothing.
            if (albumId == null) {
                statement.bindNull(index);
            } else {
                statement.bindString(index, albumId);
            }
            index++;
        }

        this.db.beginTransaction();

        try {
            statement.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }

    }

    @Override
    public void deleteTracksFromCatalogAlbumTrack(Collection<String> trackIds) {
        // Same steps as deleteAlbumsFromCatalogAlbumTrack, but matched on track_id, so every album
        // link of each given track is removed.
        this.db.assertNotSuspendingTransaction();
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("DELETE FROM catalog_album_track WHERE track_id IN (");
        StringUtil.appendPlaceholders(builder, trackIds.size());
        builder.append(")");
        String sql = builder.toString();
        SupportSQLiteStatement statement = this.db.compileStatement(sql);

        int index = 1;
        for (String trackId : trackIds) {
            if (trackId == null) {
                statement.bindNull(index);
            } else {
                statement.bindString(index, trackId);
            }
            index++;
        }

        this.db.beginTransaction();

        try {
            statement.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }

    }

    @Override
    public List<ExistsTracks> getExistingTracksSynchronously(Collection<String> trackIds) {
        StringBuilder builder = new StringBuilder("SELECT track_id, album_id FROM catalog_album_track WHERE track_id IN (");
        StringUtil.appendPlaceholders(builder, trackIds.size());
        builder.append(")");
        // The query object comes from Room's pool, sized for trackIds.size() arguments, and the
        // finally block releases it back.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), trackIds.size());

        int index = 1;
        for (String trackId : trackIds) {
            if (trackId == null) {
                query.bindNull(index);
            } else {
                query.bindString(index, trackId);
            }
            index++;
        }

        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, query, false);

        ArrayList<ExistsTracks> result;
        try {
            // The row count can exceed trackIds.size(). A track linked to two albums yields two
            // ExistsTracks entries, while ids repeated in the input or absent from the table add
            // none.
            result = new ArrayList<>(cursor.getCount());

            // Column 0 is track_id, column 1 is album_id.
            while (cursor.moveToNext()) {
                String trackId;
                if (cursor.isNull(0)) {
                    trackId = null;
                } else {
                    trackId = cursor.getString(0);
                }

                String albumId;
                if (cursor.isNull(1)) {
                    albumId = null;
                } else {
                    albumId = cursor.getString(1);
                }

                result.add(new ExistsTracks(trackId, albumId));
            }
        } finally {
            // The cursor is closed before the pooled query is released, both in finally, so a read
            // error still frees them.
            cursor.close();
            query.release();
        }

        return result;
    }

    /**
     * Reports that no type converters are needed, because every column is bound and read as long
     * or String.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
