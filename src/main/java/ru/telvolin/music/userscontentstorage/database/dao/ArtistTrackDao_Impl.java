/*
 * Blocking Room access to artist_track, whose rows link an artist id to a track id. Rows are added
 * as a batch with INSERT OR ABORT inside one transaction, and removed by a set of track ids in
 * another. Both methods first assert that the caller is not in a suspending transaction.
 */
package ru.telvolin.music.userscontentstorage.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import ru.telvolin.music.userscontentstorage.database.models.entities.ArtistTrackEntity;

public final class ArtistTrackDao_Impl implements ArtistTrackDao {
    /**
     * Shared database: statements compile against it, and transactions open and close on it.
     */
    private final RoomDatabase db;
    private final EntityInsertionAdapter
            insertionAdapter;

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    public ArtistTrackDao_Impl(final RoomDatabase database) {
        this.db = database;
        this.insertionAdapter = new EntityInsertionAdapter<ArtistTrackEntity>(database) {
            @Override
            protected String createQuery() {
                // A conflicting row makes the insert throw, which aborts the surrounding batch.
                return "INSERT OR ABORT INTO `artist_track` (`_id`,`artist_id`,`track_id`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, ArtistTrackEntity e) {
                final Number _v1 = e.getId(); if (_v1 == null) { statement.bindNull(1); } else { statement.bindLong(1, _v1.longValue()); }
                final String _v2 = e.getArtistId(); if (_v2 == null) { statement.bindNull(2); } else { statement.bindString(2, _v2); }
                final String _v3 = e.getTrackId(); if (_v3 == null) { statement.bindNull(3); } else { statement.bindString(3, _v3); }
            }
        };
    }

    /**
     * Removes rows with the given track ids from artist_track
     *
     * @param trackIds track ids to remove
     */
    @Override
    public void deleteTracksFromArtistTrack(Collection<String> trackIds) {
        // builds the IN clause with one placeholder per id
        db.assertNotSuspendingTransaction();
        // For ids x, y and z the SQL ends in WHERE track_id IN (?,?,?), so it is compiled fresh
        // for each call.
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("DELETE FROM artist_track WHERE track_id IN (");
        StringUtil.appendPlaceholders(builder, trackIds.size());
        builder.append(")");
        String queryString = builder.toString();
        SupportSQLiteStatement statement = db.compileStatement(queryString);
        int _argIndex = 1;

        for (String _item : trackIds) {
            // A null id binds NULL and matches no row.
            if (_item == null) {
                statement.bindNull(_argIndex);
            } else {
                statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // Only execution sits inside the transaction; on failure, endTransaction rolls back.
        db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Inserts artist track rows
     *
     * @param artistTracks rows to insert
     */
    @Override
    public void insertArtistTrack(List<ArtistTrackEntity> artistTracks) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // One transaction covers the whole list, so a conflict on any row leaves none of the
            // batch stored.
            this.insertionAdapter.insert((Iterable) artistTracks);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }
}
