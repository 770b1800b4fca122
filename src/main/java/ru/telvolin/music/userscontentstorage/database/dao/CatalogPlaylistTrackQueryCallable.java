/*
 * Runs the deferred reactive queries of `CatalogPlaylistTrackDao_Impl` and maps their cursors,
 * with `queryKind` choosing the mapping. Kind 0 builds full entity rows, kind 1 reads a single
 * integer or fails, and any other kind collects the first column as strings. `call` sends kind 1
 * down its own path and every other kind to `callList`; the bound query stays open across calls
 * and is released only when the object is finalized.
 */
package ru.telvolin.music.userscontentstorage.database.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;

import androidx.room.util.DBUtil;

import ru.telvolin.music.userscontentstorage.database.models.entities.CatalogPlaylistTrackEntity;

public final class CatalogPlaylistTrackQueryCallable implements Callable {
    // 0: full rows, 1: single integer value, any other: first column as strings
    public final int queryKind;
    public final CatalogPlaylistTrackDao_Impl dao;
    public final RoomSQLiteQuery statement;

    /**
     * Takes a query that is already bound; this object becomes its owner and releases it, so the
     * caller must not reuse or release it.
     */
    public CatalogPlaylistTrackQueryCallable(CatalogPlaylistTrackDao_Impl daoImpl, RoomSQLiteQuery roomSQLiteQuery, int i) {
        this.queryKind = i;
        this.dao = daoImpl;
        this.statement = roomSQLiteQuery;
    }

    /**
     * Every kind does the same thing here, returning the query to Room's pool when the callable is
     * garbage-collected.
     */
    @Override
    public final void finalize() {
        switch (this.queryKind) {
            case 0:
                this.statement.release();
                return;
            case 1:
                this.statement.release();
                return;
            case 2:
                this.statement.release();
                return;
            default:
                this.statement.release();
                return;
        }
    }

    /**
     * Called once per subscription through `RxRoom.createSingle`; the same bound query can
     * therefore run more than once, and the cursor but not the query is closed after each run.
     */
    @Override
    public final Object call() {
        switch (this.queryKind) {
            case 0:
                return callList();
            case 1:
                Cursor query = DBUtil.query(this.dao.__db, this.statement, false);
                try {
                    Integer num = null;
                    // Only the first row is read, and a NULL there counts the same as no row: both
                    // end in `EmptyResultSetException`, which the `Single` reports as an error.
                    if (query.moveToFirst() && !query.isNull(0)) {
                        num = Integer.valueOf(query.getInt(0));
                    }
                    if (num != null) {
                        return num;
                    }
                    throw new EmptyResultSetException("Query returned empty result set: " + this.statement.getSql());
                } finally {
                    query.close();
                }
            case 2:
                return callList();
            default:
                return callList();
        }
    }

    /**
     * Kind 1 never reaches this method from `call`; if it did, it would fall to the default branch
     * and read its column as strings.
     */
    public final ArrayList callList() {
        switch (this.queryKind) {
            case 0:
                // Full rows are built the same way as in `getPlaylistsByTracksIdsSynchronously`,
                // with columns found by name and NULL columns giving null fields.
                Cursor query = DBUtil.query(this.dao.__db, this.statement, false);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "_id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "playlist_id");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "track_id");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "album_id");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "position");
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        arrayList.add(new CatalogPlaylistTrackEntity(query.getLong(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow2)), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4), this.dao.__converters.fromTimestamp(query.isNull(columnIndexOrThrow5) ? null : Long.valueOf(query.getLong(columnIndexOrThrow5))), query.isNull(columnIndexOrThrow6) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow6))));
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            // Kind 2 and the default branch do the same work; a NULL `track_id` is kept as a null
            // element, so the list keeps one entry per row.
            case 2:
                Cursor query2 = DBUtil.query(this.dao.__db, this.statement, false);
                try {
                    ArrayList arrayList2 = new ArrayList(query2.getCount());
                    while (query2.moveToNext()) {
                        if (query2.isNull(0)) {
                            arrayList2.add(null);
                        } else {
                            arrayList2.add(query2.getString(0));
                        }
                    }
                    return arrayList2;
                } finally {
                    query2.close();
                }
            default:
                Cursor query3 = DBUtil.query(this.dao.__db, this.statement, false);
                try {
                    ArrayList arrayList3 = new ArrayList(query3.getCount());
                    while (query3.moveToNext()) {
                        if (query3.isNull(0)) {
                            arrayList3.add(null);
                        } else {
                            arrayList3.add(query3.getString(0));
                        }
                    }
                    return arrayList3;
                } finally {
                    query3.close();
                }
        }
    }
}
