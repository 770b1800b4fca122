/*
 * Writes and deletes rows of catalog_artist_track, which pairs an artist id with a track id.
 * Inserts go through one reusable insertion adapter. Deletion by track builds an IN clause with
 * one placeholder per id. Each write runs in its own transaction, which rolls back if the
 * statement throws.
 */
package ru.telvolin.music.userscontentstorage.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import ru.telvolin.music.userscontentstorage.database.models.entities.CatalogArtistTrackEntity;

public final class CatalogArtistTrackDao_Impl implements CatalogArtistTrackDao {
    private final RoomDatabase db;
    private final EntityInsertionAdapter insertionAdapter;

    public CatalogArtistTrackDao_Impl(RoomDatabase database) {
        this.db = database;
        // With OR ABORT a constraint conflict throws. Bind indexes 1 to 3 follow the column order
        // of the INSERT, and null fields are bound as SQL NULL rather than unboxed.
        this.insertionAdapter = new EntityInsertionAdapter<CatalogArtistTrackEntity>(database) {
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
    }

    @Override
    public void insertCatalogArtistTrack(List<CatalogArtistTrackEntity> entities) {
        this.db.assertNotSuspendingTransaction();
        // One transaction covers the whole list, so a failing entity undoes the entities already
        // inserted in this call.
        this.db.beginTransaction();

        try {
            this.insertionAdapter.insert((Iterable) entities);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }

    }

    @Override
    public void deleteTracksFromCatalogArtistTrack(Collection<String> trackIds) {
        this.db.assertNotSuspendingTransaction();
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("DELETE FROM catalog_artist_track WHERE track_id IN (");
        // For trackIds {"a","b"} the SQL ends in "IN (?,?)", with "a" bound at index 1 and "b" at
        // 2. An empty collection gives "IN ()" and no bindings.
        StringUtil.appendPlaceholders(builder, trackIds.size());
        builder.append(")");
        String sql = builder.toString();
        SupportSQLiteStatement statement = this.db.compileStatement(sql);

        int index = 1;
        for (String trackId : trackIds) {
            // A null id binds NULL, which matches no row in an IN list.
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

    /**
     * No type converters are needed, since every column is bound as long or String.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
