package ru.telvolin.music.userscontentstorage.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.work.impl.model.WorkTagDao_Impl$1;
import androidx.work.impl.model.WorkTagDao_Impl$2;

import com.google.android.gms.measurement.internal.zzgi;

import io.reactivex.Single;
import io.reactivex.internal.operators.single.SingleFromCallable;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import ru.telvolin.music.data.Subscriptions$$ExternalSyntheticOutline0;
import ru.telvolin.music.userscontentstorage.database.converters.Converters;
import ru.telvolin.music.userscontentstorage.database.models.entities.CatalogTrackEntity;
import ru.telvolin.music.userscontentstorage.database.models.entities.TrackEntity;

/**
 * Room DAO for the catalog_track table. Reads are returned as RxJava Singles, and every write here
 * runs inside a transaction.
 */
public final class CatalogTrackDao_Impl implements CatalogTrackDao {
    public final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfCatalogTrackEntity;

    public final Converters __converters = new Converters();

    public final SharedSQLiteStatement __preparedStmtOfModifyTrackAvailableType;

    public CatalogTrackDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCatalogTrackEntity = new WorkTagDao_Impl$1(this, __db, 20);
        this.__preparedStmtOfModifyTrackAvailableType = new WorkTagDao_Impl$2(this, __db, 10);
    }

    @Override
    public void insertCatalogTrack(List<CatalogTrackEntity> catalogTrackEntity) {
        this.__db.assertNotSuspendingTransaction();
        // The whole list is inserted in one transaction, so a failure part way through leaves no
        // rows from this call.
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
        // This statement is not released here. The callable releases it in its finalize, so each
        // returned Single holds one acquired statement.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(1, "SELECT * FROM catalog_track WHERE original_id = ?");
        // A null id is bound as SQL NULL. Since "original_id = NULL" never matches, the Single
        // then fails with EmptyResultSetException.
        if (trackId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, trackId);
        }
        return RxRoom.createSingle(new CatalogTrackQueryCallable(this, _statement, 2));
    }

    @Override
    public Single<Integer> modifyTrackAvailableType(String trackId, String type) {
        // Nothing runs until subscription, and the callable runs again for each subscriber.
        return new SingleFromCallable(new zzgi(type, trackId, 1, this));
    }

    @Override
    public Single<List<String>> getOrphanedCatalogTracksIds() {
        // An id counts as orphaned only when no catalog playlist and no catalog album refers to
        // it. With NOT IN, a single NULL track_id in the subquery makes the result empty.
        final String _sql = "SELECT original_id FROM catalog_track WHERE original_id NOT IN (SELECT DISTINCT cpt.track_id FROM catalog_playlist_track cpt UNION SELECT DISTINCT atr.track_id FROM catalog_album_track atr)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(0, _sql);
        return RxRoom.createSingle(new CatalogTrackQueryCallable(this, _statement, 0));
    }

    @Override
    public Single<List<String>> getOrphanedTracksIds() {
        // Only playlist_track is checked here, so a track held only by a catalog album still
        // counts as orphaned.
        final String _sql = "SELECT original_id FROM catalog_track WHERE original_id NOT IN (SELECT DISTINCT pt.track_id FROM playlist_track pt)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(0, _sql);
        return RxRoom.createSingle(new CatalogTrackQueryCallable(this, _statement, 1));
    }

    public void deleteTracksFromCatalogTrack(Collection<String> trackIds) {
        // The SQL is built on every call because the length of the IN list follows the collection
        // size.
        String _sql = Subscriptions$$ExternalSyntheticOutline0.m_2(trackIds,
                Subscriptions$$ExternalSyntheticOutline0.m(this.__db, "DELETE FROM catalog_track WHERE original_id IN ("),
                ")");
        SupportSQLiteStatement _stmt = this.__db.compileStatement(_sql);
        // Placeholders are bound from 1 in iteration order, so the SQL above must contain exactly
        // one per element.
        int _argIndex = 1;
        for (String _item : trackIds) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // Compiling and binding happen before the transaction opens; only the execution runs
        // inside it.
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
