package ru.telvolin.music.userscontentstorage.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.work.impl.model.WorkTagDao_Impl$1;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import ru.telvolin.music.data.Subscriptions$$ExternalSyntheticOutline0;
import ru.telvolin.music.userscontentstorage.database.models.entities.CatalogArtistTrackEntity;

public final class CatalogArtistTrackDao_Impl implements CatalogArtistTrackDao {
    private final RoomDatabase db;
    private final EntityInsertionAdapter insertionAdapter;

    public CatalogArtistTrackDao_Impl(RoomDatabase database) {
        this.db = database;
        this.insertionAdapter = new WorkTagDao_Impl$1(this, database, 18);
    }

    @Override
    public void insertCatalogArtistTrack(List<CatalogArtistTrackEntity> entities) {
        this.db.assertNotSuspendingTransaction();
        // One transaction per batch: an exception mid-list skips setTransactionSuccessful, so
        // endTransaction rolls back every row of this call.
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
        StringBuilder builder = Subscriptions$$ExternalSyntheticOutline0.m(this.db, "DELETE FROM catalog_artist_track WHERE track_id IN (");
        String sql = Subscriptions$$ExternalSyntheticOutline0.m_2(trackIds, builder, ")");
        // This statement is compiled per call because its placeholder count follows the number of
        // track ids.
        SupportSQLiteStatement statement = this.db.compileStatement(sql);

        // Placeholders are 1-based and filled in iteration order; two ids bind indexes 1 and 2.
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

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
