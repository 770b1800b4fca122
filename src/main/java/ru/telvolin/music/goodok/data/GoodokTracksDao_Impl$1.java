/*
 * Runs one of twelve database jobs, chosen by the integer given at construction, so that one
 * Callable type serves a goodok track lookup and write operations for several other DAOs. The
 * constructor stores the selector, the owning DAO typed as Object, and a single argument (a query,
 * an entity, or a list). call casts these back to the types the selected case expects. Case 0
 * reads at most one row and releases its query in finalize. Every other case runs its write
 * between beginTransaction and endTransaction on the owner's __db.
 */
package ru.telvolin.music.goodok.data;

import android.database.Cursor;


import androidx.room.EmptyResultSetException;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.StringUtil;

import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;

import androidx.room.util.DBUtil;

import ru.telvolin.music.userscontentstorage.database.dao.AlbumOperationDao_Impl;
import ru.telvolin.music.userscontentstorage.database.dao.ArtistOperationDao_Impl;
import ru.telvolin.music.userscontentstorage.database.dao.CacheInfoDao_Impl;
import ru.telvolin.music.userscontentstorage.database.dao.CatalogPlaylistTrackDao_Impl;
import ru.telvolin.music.userscontentstorage.database.dao.CatalogPlaylistTransaction_Impl;
import ru.telvolin.music.userscontentstorage.database.dao.DefaultTablesTransaction_Impl;
import ru.telvolin.music.userscontentstorage.database.dao.PlaylistDao_Impl;
import ru.telvolin.music.userscontentstorage.database.dao.PlaylistOperationDao_Impl;
import ru.telvolin.music.userscontentstorage.database.dao.PlaylistTransaction_Impl;
import ru.telvolin.music.userscontentstorage.database.models.entities.AlbumOperationEntity;
import ru.telvolin.music.userscontentstorage.database.models.entities.ArtistOperationEntity;
import ru.telvolin.music.userscontentstorage.database.models.entities.CacheInfoEntity;
import ru.telvolin.music.userscontentstorage.database.models.entities.PlaylistEntity;
import ru.telvolin.music.userscontentstorage.database.models.entities.PlaylistOperationEntity;

/**
 * Room callable shared by several DAOs; {@code $r8$classId} selects the DAO and the operation.
 */
public final class GoodokTracksDao_Impl$1 implements Callable {
    /**
     * Picks the branch in both call and finalize. Values 0 to 10 select a case, and any other
     * value falls through to the default PlaylistTransaction_Impl insert.
     */
    public final int $r8$classId;
    /**
     * Holds the DAO or transaction object whose __db and insertion adapters the selected case
     * uses. Its runtime type must match the cast in that case, or call throws ClassCastException.
     */
    public final Object this$0;
    /**
     * Holds the per-case argument: a RoomSQLiteQuery for 0, a single entity for most inserts, a
     * List of CacheInfoEntity for 4, and a List of Integer ids for 5 and 7.
     */
    public final Object val$_statement;

    public GoodokTracksDao_Impl$1(int classId, Object owner, Object statement) {
        $r8$classId = classId;
        this$0 = owner;
        val$_statement = statement;
    }

    @Override
    public final void finalize() throws Throwable {
        // Only selector 0 owns a query to release. That branch returns right after release, while
        // every other selector goes straight to super.finalize.
        switch ($r8$classId) {
            case 0:
                ((RoomSQLiteQuery) val$_statement).release();
                return;
        }
        super.finalize();
    }

    @Override
    public final Object call() {
        // Starts as null so that an empty cursor leaves it null, which leads to the
        // EmptyResultSetException below.
        GoodokTrack goodokTrack = null;
        int classId = this.$r8$classId;
        switch (classId) {
            case 0:
                GoodokTracksDao_Impl goodokTracksDao_Impl = (GoodokTracksDao_Impl) this.this$0;
                Object statement = this.val$_statement;
                // Passes false as Room's maySort flag and runs the query on the owning DAO's
                // database.
                Cursor query = DBUtil.query(goodokTracksDao_Impl.__db, (RoomSQLiteQuery) statement, false);
                try {
                    // Looks up the column indexes by name, so the read does not depend on the
                    // order of the SELECT columns. A missing column throws instead of returning
                    // -1.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "goodok_id");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "track_id");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "artists");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "track_title");
                    // Reads only the first row; any further rows are ignored.
                    if (query.moveToFirst()) {
                        // The id column is read with no null check, while each string column maps
                        // SQL NULL to a Java null.
                        int id = query.getInt(columnIndexOrThrow);
                        String goodokId = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                        String trackId = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                        String artists = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                        String trackTitle = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                        goodokTrack = new GoodokTrack(id, goodokId, trackId, artists, trackTitle);
                    }
                    // A null here means the cursor had no rows. The exception message then appends
                    // the query's SQL text to the fixed prefix.
                    if (goodokTrack != null) {
                        return goodokTrack;
                    }
                    throw new EmptyResultSetException("Query returned empty result set: ".concat(((RoomSQLiteQuery) statement).getSql()));
                } finally {
                    // Closes the cursor both when the track is returned and when the exception is
                    // thrown. The RoomSQLiteQuery itself is released only in finalize.
                    query.close();
                }
            case 1:
                AlbumOperationDao_Impl albumOperationDao_Impl = (AlbumOperationDao_Impl) this.this$0;
                // endTransaction in the finally block commits only if setTransactionSuccessful was
                // reached, so an exception from insert rolls the write back and then propagates
                // out of call.
                albumOperationDao_Impl.__db.beginTransaction();
                try {
                    albumOperationDao_Impl.__insertionAdapterOfAlbumOperationEntity.insert((AlbumOperationEntity) this.val$_statement);
                    albumOperationDao_Impl.__db.setTransactionSuccessful();
                    return null;
                } finally {
                    albumOperationDao_Impl.__db.endTransaction();
                }
            case 2:
                ArtistOperationDao_Impl artistOperationDao_Impl = (ArtistOperationDao_Impl) this.this$0;
                artistOperationDao_Impl.__db.beginTransaction();
                try {
                    artistOperationDao_Impl.__insertionAdapterOfArtistOperationEntity.insert((ArtistOperationEntity) this.val$_statement);
                    artistOperationDao_Impl.__db.setTransactionSuccessful();
                    return null;
                } finally {
                    artistOperationDao_Impl.__db.endTransaction();
                }
            case 3:
                CacheInfoDao_Impl cacheInfoDao_Impl = (CacheInfoDao_Impl) this.this$0;
                cacheInfoDao_Impl.__db.beginTransaction();
                try {
                    // Returns the new row id boxed as a Long. Cases 6, 8, 9 and the default case
                    // follow the same pattern for PlaylistEntity.
                    long insertAndReturnId = cacheInfoDao_Impl.__insertionAdapterOfCacheInfoEntity.insertAndReturnId((CacheInfoEntity) this.val$_statement);
                    cacheInfoDao_Impl.__db.setTransactionSuccessful();
                    return Long.valueOf(insertAndReturnId);
                } finally {
                    cacheInfoDao_Impl.__db.endTransaction();
                }
            case 4:
                CacheInfoDao_Impl cacheInfoDao_Impl2 = (CacheInfoDao_Impl) this.this$0;
                cacheInfoDao_Impl2.__db.beginTransaction();
                try {
                    // Inserts the whole list inside one transaction, so a failure on any element
                    // rolls back all of them.
                    cacheInfoDao_Impl2.__insertionAdapterOfCacheInfoEntity.insert((List) this.val$_statement);
                    cacheInfoDao_Impl2.__db.setTransactionSuccessful();
                    return null;
                } finally {
                    cacheInfoDao_Impl2.__db.endTransaction();
                }
            case 5:
                CatalogPlaylistTrackDao_Impl catalogPlaylistTrackDao_Impl2 = (CatalogPlaylistTrackDao_Impl) this.this$0;
                List ids = (List) this.val$_statement;
                // Builds an IN list with one placeholder per id. For three ids the SQL becomes
                // DELETE FROM catalog_playlist_track WHERE _id IN (?,?,?).
                StringBuilder builder = new StringBuilder("DELETE FROM catalog_playlist_track WHERE _id IN (");
                StringUtil.appendPlaceholders(builder, ids.size());
                builder.append(")");
                String sql = builder.toString();
                SupportSQLiteStatement compileStatement = catalogPlaylistTrackDao_Impl2.__db.compileStatement(sql);
                // SQLite bind indexes start at 1, so each id binds to the placeholder at its list
                // position plus one. A null id binds NULL, and any other id is cast to Integer and
                // widened to long.
                int index = 1;
                for (Object id : ids) {
                    if (id == null) {
                        compileStatement.bindNull(index);
                    } else {
                        compileStatement.bindLong(index, ((Integer) id).intValue());
                    }
                    index++;
                }
                // The statement is compiled and bound before the transaction begins, so only the
                // delete itself runs inside it. No value is returned, which means the number of
                // deleted rows is not reported.
                catalogPlaylistTrackDao_Impl2.__db.beginTransaction();
                try {
                    compileStatement.executeUpdateDelete();
                    catalogPlaylistTrackDao_Impl2.__db.setTransactionSuccessful();
                    return null;
                } finally {
                    catalogPlaylistTrackDao_Impl2.__db.endTransaction();
                }
            case 6:
                CatalogPlaylistTransaction_Impl catalogPlaylistTransaction_Impl = (CatalogPlaylistTransaction_Impl) this.this$0;
                catalogPlaylistTransaction_Impl.__db.beginTransaction();
                try {
                    long insertAndReturnId = catalogPlaylistTransaction_Impl.__insertionAdapterOfPlaylistEntity.insertAndReturnId((PlaylistEntity) this.val$_statement);
                    catalogPlaylistTransaction_Impl.__db.setTransactionSuccessful();
                    return Long.valueOf(insertAndReturnId);
                } finally {
                    catalogPlaylistTransaction_Impl.__db.endTransaction();
                }
            case 7:
                CatalogPlaylistTransaction_Impl catalogPlaylistTransaction_Impl2 = (CatalogPlaylistTransaction_Impl) this.this$0;
                // Runs the same id-list delete as case 5, on the same catalog_playlist_track
                // table, but through a CatalogPlaylistTransaction_Impl's database.
                List ids2 = (List) this.val$_statement;
                StringBuilder builder2 = new StringBuilder("DELETE FROM catalog_playlist_track WHERE _id IN (");
                StringUtil.appendPlaceholders(builder2, ids2.size());
                builder2.append(")");
                String sql2 = builder2.toString();
                SupportSQLiteStatement compileStatement2 = catalogPlaylistTransaction_Impl2.__db.compileStatement(sql2);
                int index2 = 1;
                for (Object id : ids2) {
                    if (id == null) {
                        compileStatement2.bindNull(index2);
                    } else {
                        compileStatement2.bindLong(index2, ((Integer) id).intValue());
                    }
                    index2++;
                }
                catalogPlaylistTransaction_Impl2.__db.beginTransaction();
                try {
                    compileStatement2.executeUpdateDelete();
                    catalogPlaylistTransaction_Impl2.__db.setTransactionSuccessful();
                    return null;
                } finally {
                    catalogPlaylistTransaction_Impl2.__db.endTransaction();
                }
            case 8:
                DefaultTablesTransaction_Impl defaultTablesTransaction_Impl = (DefaultTablesTransaction_Impl) this.this$0;
                defaultTablesTransaction_Impl.__db.beginTransaction();
                try {
                    // Uses the same insert-and-return-id pattern as case 6, but through the
                    // adapter held by DefaultTablesTransaction_Impl.
                    long insertAndReturnId2 = defaultTablesTransaction_Impl.__insertionAdapterOfPlaylistEntity.insertAndReturnId((PlaylistEntity) this.val$_statement);
                    defaultTablesTransaction_Impl.__db.setTransactionSuccessful();
                    return Long.valueOf(insertAndReturnId2);
                } finally {
                    defaultTablesTransaction_Impl.__db.endTransaction();
                }
            case 9:
                PlaylistDao_Impl playlistDao_Impl = (PlaylistDao_Impl) this.this$0;
                playlistDao_Impl.__db.beginTransaction();
                try {
                    long insertAndReturnId3 = playlistDao_Impl.__insertionAdapterOfPlaylistEntity.insertAndReturnId((PlaylistEntity) this.val$_statement);
                    playlistDao_Impl.__db.setTransactionSuccessful();
                    return Long.valueOf(insertAndReturnId3);
                } finally {
                    playlistDao_Impl.__db.endTransaction();
                }
            case 10:
                PlaylistOperationDao_Impl playlistOperationDao_Impl = (PlaylistOperationDao_Impl) this.this$0;
                playlistOperationDao_Impl.__db.beginTransaction();
                try {
                    playlistOperationDao_Impl.__insertionAdapterOfPlaylistOperationEntity.insert((PlaylistOperationEntity) this.val$_statement);
                    playlistOperationDao_Impl.__db.setTransactionSuccessful();
                    return null;
                } finally {
                    playlistOperationDao_Impl.__db.endTransaction();
                }
            default:
                // Every selector outside 0 to 10 lands here and inserts a PlaylistEntity through
                // PlaylistTransaction_Impl, returning the new row id.
                PlaylistTransaction_Impl playlistTransaction_Impl = (PlaylistTransaction_Impl) this.this$0;
                playlistTransaction_Impl.__db.beginTransaction();
                try {
                    long insertAndReturnId = playlistTransaction_Impl.__insertionAdapterOfPlaylistEntity.insertAndReturnId((PlaylistEntity) this.val$_statement);
                    playlistTransaction_Impl.__db.setTransactionSuccessful();
                    return Long.valueOf(insertAndReturnId);
                } finally {
                    playlistTransaction_Impl.__db.endTransaction();
                }
        }
    }
}
