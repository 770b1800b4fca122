/*
 * Runs one bound Room query for CatalogPlaylistTransaction_Impl as a Callable and maps its rows
 * according to the integer passed to the constructor. The DAO acquires and binds a
 * RoomSQLiteQuery, wraps it here, and hands the callable to RxRoom. RxRoom calls call() on each
 * subscription, and for the Observable also on each change to the playlist table. call() maps the
 * two scalar cases itself and forwards the entity and list cases to callForEntity and callForList.
 * Those two methods switch on the same integer again, so a case number must reach a matching
 * branch in both places. Each run opens a fresh cursor and closes it in finally, while the bound
 * statement stays with the callable until finalize releases it.
 */
package ru.telvolin.music.userscontentstorage.database.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;

import androidx.room.util.DBUtil;

import ru.telvolin.music.users_content_storage_api.models.StorageType;
import ru.telvolin.music.userscontentstorage.database.models.entities.CatalogPlaylistTrackEntity;
import ru.telvolin.music.userscontentstorage.database.models.entities.PlaylistEntity;
import ru.telvolin.music.userscontentstorage.database.models.model.PlaylistsWithAnotherUid;

/**
 * The DAO uses these ids: 0 getNativePlaylist, 1 getPlaylistFromId, 2 getPlaylistHeader, 3
 * getPlaylistHeaderSingle, 4 getPlaylistsForKind, 5 getAllPlaylistsIdsWithAnotherUid, 6
 * getBaseTrackTuplesFromPlaylist, 7 getPlaylistMaxTrackPosition, and 8 and 9 for the single-id and
 * list overloads of getTrackIdByNativeIdAndTrackId.
 */
public final class CatalogPlaylistTransaction_Impl$18 implements Callable {
    // Selects which of the DAO queries this callable runs.
    public final int classId;
    /**
     * Supplies both the database handle each branch queries and the single Converters instance
     * that turns timestamp and storage-type columns into objects.
     */
    public final CatalogPlaylistTransaction_Impl dao;
    /**
     * Already bound by the DAO and reused unchanged by every call(), so an Observable can run the
     * same statement again after each table change.
     */
    public final RoomSQLiteQuery statement;

    /**
     * Stores the query without rebinding it, so all its arguments must be bound before the
     * callable is handed to RxRoom.
     */
    public CatalogPlaylistTransaction_Impl$18(CatalogPlaylistTransaction_Impl catalogPlaylistTransaction_Impl, RoomSQLiteQuery roomSQLiteQuery, int i) {
        this.classId = i;
        this.dao = catalogPlaylistTransaction_Impl;
        this.statement = roomSQLiteQuery;
    }

    @Override
    public final Object call() {
        RoomSQLiteQuery roomSQLiteQuery = this.statement;
        switch (this.classId) {
            // Scalar Long for getNativePlaylist: only column 0 of the first row is read, and any
            // further matching rows are ignored.
            case 0: {
                Cursor query = DBUtil.query(this.dao.__db, roomSQLiteQuery, false);
                try {
                    Long result = null;
                    // moveToFirst is false when there are zero rows, and a NULL in column 0 is
                    // treated the same way, so in both cases result stays null.
                    if (query.moveToFirst() && !query.isNull(0)) {
                        result = Long.valueOf(query.getLong(0));
                    }
                    if (result != null) {
                        return result;
                    }
                    // Throwing makes the RxRoom Single fail with EmptyResultSetException instead
                    // of emitting null. For example, a (uid, original_id) pair with no playlist
                    // row ends here, and the message carries the SQL text.
                    throw new EmptyResultSetException("Query returned empty result set: " + roomSQLiteQuery.getSql());
                } finally {
                    // Runs on both the return path and the throw path, closing the cursor. The
                    // statement itself is not released here because it may be run again.
                    query.close();
                }
            }
            // Cases 1 and 3 produce one PlaylistEntity and the other non-scalar cases produce
            // lists. The case numbers here must agree with the branches inside callForEntity and
            // callForList.
            case 1:
                return callForEntity();
            case 2:
                return callForList();
            case 3:
                return callForEntity();
            case 4:
                return callForList();
            case 5:
                return callForList();
            case 6:
                return callForList();
            // Scalar Integer for getPlaylistMaxTrackPosition. MAX without GROUP BY yields one row
            // even for an empty playlist, but that row holds NULL. isNull(0) then leaves result
            // null, and the Single fails below instead of emitting 0.
            case 7: {
                Cursor query = DBUtil.query(this.dao.__db, roomSQLiteQuery, false);
                try {
                    Integer result = null;
                    if (query.moveToFirst() && !query.isNull(0)) {
                        result = Integer.valueOf(query.getInt(0));
                    }
                    if (result != null) {
                        return result;
                    }
                    throw new EmptyResultSetException("Query returned empty result set: " + roomSQLiteQuery.getSql());
                } finally {
                    query.close();
                }
            }
            case 8:
                return callForList();
            // Reached by classId 9. callForList's own default branch then maps a single string
            // column.
            default:
                return callForList();
        }
    }

    @Override
    public final void finalize() {
        switch (this.classId) {
            case 0:
                this.statement.release();
                return;
            case 1:
                this.statement.release();
                return;
            case 2:
                this.statement.release();
                return;
            case 3:
                this.statement.release();
                return;
            case 4:
                this.statement.release();
                return;
            case 5:
                this.statement.release();
                return;
            case 6:
                this.statement.release();
                return;
            case 7:
                this.statement.release();
                return;
            case 8:
                this.statement.release();
                return;
            default:
                this.statement.release();
                return;
        }
    }

    /**
     * Maps every row into an ArrayList presized with getCount(). A query with no rows gives an
     * empty list, not an exception, which differs from callForEntity and the scalar cases. Any
     * classId without its own branch, such as 9, falls to the default single-string mapping.
     */
    public final ArrayList callForList() {
        RoomSQLiteQuery roomSQLiteQuery = this.statement;
        switch (this.classId) {
            // Full playlist rows for getPlaylistHeader's Observable. Columns are found by name, so
            // their order in the table does not matter, but getColumnIndexOrThrow throws if any of
            // the eighteen names is missing from the result.
            case 2: {
                Cursor query = DBUtil.query(this.dao.__db, roomSQLiteQuery, false);
                try {
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "_id");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "original_id");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "uid");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "login");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "name");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "name_surrogate");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "description");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "revision");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "created");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "modified");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "liked");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "visibility");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "storage_type");
                    int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "sync");
                    int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "cover_info");
                    int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "position");
                    int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "tracks");
                    int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "pinned");
                    // Presizing only sets the capacity; the list grows as rows are added.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    // The cursor starts before the first row, so moveToNext visits each row
                    // exactly once. With zero rows the loop body never runs.
                    while (query.moveToNext()) {
                        // Nullable text and integer columns are checked with isNull before
                        // reading, while _id, sync, position and pinned are read directly as
                        // primitives. created, modified and liked pass through fromTimestamp as a
                        // Long, or null, and storage_type passes through
                        // storageTypeStrToStorageType. The argument order must match the
                        // PlaylistEntity constructor.
                        arrayList.add(new PlaylistEntity(query.getLong(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4), query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5), query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6), query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7), query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8), query.isNull(columnIndexOrThrow9) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow9)), this.dao.__converters.fromTimestamp(query.isNull(columnIndexOrThrow10) ? null : Long.valueOf(query.getLong(columnIndexOrThrow10))), this.dao.__converters.fromTimestamp(query.isNull(columnIndexOrThrow11) ? null : Long.valueOf(query.getLong(columnIndexOrThrow11))), this.dao.__converters.fromTimestamp(query.isNull(columnIndexOrThrow12) ? null : Long.valueOf(query.getLong(columnIndexOrThrow12))), query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13), this.dao.__converters.storageTypeStrToStorageType(query.isNull(columnIndexOrThrow14) ? null : query.getString(columnIndexOrThrow14)), query.getInt(columnIndexOrThrow15), query.isNull(columnIndexOrThrow16) ? null : query.getString(columnIndexOrThrow16), query.getInt(columnIndexOrThrow17), query.isNull(columnIndexOrThrow18) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow18)), query.getInt(columnIndexOrThrow19)));
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }
            // Same mapping as case 2, used for getPlaylistsForKind's Single. Every playlist row
            // with the bound original_id is returned.
            case 4: {
                Cursor query2 = DBUtil.query(this.dao.__db, roomSQLiteQuery, false);
                try {
                    int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query2, "_id");
                    int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query2, "original_id");
                    int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query2, "uid");
                    int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query2, "login");
                    int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query2, "name");
                    int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(query2, "name_surrogate");
                    int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(query2, "description");
                    int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(query2, "revision");
                    int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(query2, "created");
                    int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(query2, "modified");
                    int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(query2, "liked");
                    int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(query2, "visibility");
                    int columnIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(query2, "storage_type");
                    int columnIndexOrThrow33 = CursorUtil.getColumnIndexOrThrow(query2, "sync");
                    int columnIndexOrThrow34 = CursorUtil.getColumnIndexOrThrow(query2, "cover_info");
                    int columnIndexOrThrow35 = CursorUtil.getColumnIndexOrThrow(query2, "position");
                    int columnIndexOrThrow36 = CursorUtil.getColumnIndexOrThrow(query2, "tracks");
                    int columnIndexOrThrow37 = CursorUtil.getColumnIndexOrThrow(query2, "pinned");
                    ArrayList arrayList2 = new ArrayList(query2.getCount());
                    while (query2.moveToNext()) {
                        arrayList2.add(new PlaylistEntity(query2.getLong(columnIndexOrThrow20), query2.isNull(columnIndexOrThrow21) ? null : query2.getString(columnIndexOrThrow21), query2.isNull(columnIndexOrThrow22) ? null : query2.getString(columnIndexOrThrow22), query2.isNull(columnIndexOrThrow23) ? null : query2.getString(columnIndexOrThrow23), query2.isNull(columnIndexOrThrow24) ? null : query2.getString(columnIndexOrThrow24), query2.isNull(columnIndexOrThrow25) ? null : query2.getString(columnIndexOrThrow25), query2.isNull(columnIndexOrThrow26) ? null : query2.getString(columnIndexOrThrow26), query2.isNull(columnIndexOrThrow27) ? null : Integer.valueOf(query2.getInt(columnIndexOrThrow27)), this.dao.__converters.fromTimestamp(query2.isNull(columnIndexOrThrow28) ? null : Long.valueOf(query2.getLong(columnIndexOrThrow28))), this.dao.__converters.fromTimestamp(query2.isNull(columnIndexOrThrow29) ? null : Long.valueOf(query2.getLong(columnIndexOrThrow29))), this.dao.__converters.fromTimestamp(query2.isNull(columnIndexOrThrow30) ? null : Long.valueOf(query2.getLong(columnIndexOrThrow30))), query2.isNull(columnIndexOrThrow31) ? null : query2.getString(columnIndexOrThrow31), this.dao.__converters.storageTypeStrToStorageType(query2.isNull(columnIndexOrThrow32) ? null : query2.getString(columnIndexOrThrow32)), query2.getInt(columnIndexOrThrow33), query2.isNull(columnIndexOrThrow34) ? null : query2.getString(columnIndexOrThrow34), query2.getInt(columnIndexOrThrow35), query2.isNull(columnIndexOrThrow36) ? null : Integer.valueOf(query2.getInt(columnIndexOrThrow36)), query2.getInt(columnIndexOrThrow37)));
                    }
                    return arrayList2;
                } finally {
                    query2.close();
                }
            }
            // Columns are read by position rather than by name. The SELECT lists uid and then
            // original_id, so index 0 is uid and index 1 is original_id, and they reach
            // PlaylistsWithAnotherUid in that order. Reordering the SELECT would swap them.
            case 5: {
                Cursor query3 = DBUtil.query(this.dao.__db, roomSQLiteQuery, false);
                try {
                    ArrayList arrayList3 = new ArrayList(query3.getCount());
                    while (query3.moveToNext()) {
                        arrayList3.add(new PlaylistsWithAnotherUid(query3.isNull(0) ? null : query3.getString(0), query3.isNull(1) ? null : query3.getString(1)));
                    }
                    return arrayList3;
                } finally {
                    query3.close();
                }
            }
            // Track rows for getBaseTrackTuplesFromPlaylist, already ordered by position in the
            // SQL. playlist_id and position become nullable Integers, and timestamp is converted
            // through fromTimestamp.
            case 6: {
                Cursor query4 = DBUtil.query(this.dao.__db, roomSQLiteQuery, false);
                try {
                    int columnIndexOrThrow38 = CursorUtil.getColumnIndexOrThrow(query4, "_id");
                    int columnIndexOrThrow39 = CursorUtil.getColumnIndexOrThrow(query4, "playlist_id");
                    int columnIndexOrThrow40 = CursorUtil.getColumnIndexOrThrow(query4, "track_id");
                    int columnIndexOrThrow41 = CursorUtil.getColumnIndexOrThrow(query4, "album_id");
                    int columnIndexOrThrow42 = CursorUtil.getColumnIndexOrThrow(query4, "timestamp");
                    int columnIndexOrThrow43 = CursorUtil.getColumnIndexOrThrow(query4, "position");
                    ArrayList arrayList4 = new ArrayList(query4.getCount());
                    while (query4.moveToNext()) {
                        // The argument order follows the CatalogPlaylistTrackEntity constructor:
                        // _id, playlist_id, track_id, album_id, timestamp, position.
                        arrayList4.add(new CatalogPlaylistTrackEntity(query4.getLong(columnIndexOrThrow38), query4.isNull(columnIndexOrThrow39) ? null : Integer.valueOf(query4.getInt(columnIndexOrThrow39)), query4.isNull(columnIndexOrThrow40) ? null : query4.getString(columnIndexOrThrow40), query4.isNull(columnIndexOrThrow41) ? null : query4.getString(columnIndexOrThrow41), this.dao.__converters.fromTimestamp(query4.isNull(columnIndexOrThrow42) ? null : Long.valueOf(query4.getLong(columnIndexOrThrow42))), query4.isNull(columnIndexOrThrow43) ? null : Integer.valueOf(query4.getInt(columnIndexOrThrow43))));
                    }
                    return arrayList4;
                } finally {
                    query4.close();
                }
            }
            // Collects the single track_id column. A NULL track_id adds a null element to the list
            // instead of being skipped.
            case 8: {
                Cursor query5 = DBUtil.query(this.dao.__db, roomSQLiteQuery, false);
                try {
                    ArrayList arrayList5 = new ArrayList(query5.getCount());
                    while (query5.moveToNext()) {
                        arrayList5.add(query5.isNull(0) ? null : query5.getString(0));
                    }
                    return arrayList5;
                } finally {
                    query5.close();
                }
            }
            // Same single-column string mapping as case 8, used for classId 9 and any other id
            // without its own branch.
            default: {
                Cursor query6 = DBUtil.query(this.dao.__db, roomSQLiteQuery, false);
                try {
                    ArrayList arrayList6 = new ArrayList(query6.getCount());
                    while (query6.moveToNext()) {
                        arrayList6.add(query6.isNull(0) ? null : query6.getString(0));
                    }
                    return arrayList6;
                } finally {
                    query6.close();
                }
            }
        }
    }

    /**
     * Builds at most one PlaylistEntity from the first row and fails with EmptyResultSetException
     * when there is no row. This is how a Single of a non-list type reports an absent row here.
     */
    public final PlaylistEntity callForEntity() {
        RoomSQLiteQuery roomSQLiteQuery = this.statement;
        switch (this.classId) {
            // getPlaylistFromId. If the (uid, original_id) pair matches several rows, only the
            // first row the cursor returns is used.
            case 1: {
                Cursor query = DBUtil.query(this.dao.__db, roomSQLiteQuery, false);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "_id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "original_id");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "uid");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "login");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "name");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "name_surrogate");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "description");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "revision");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "created");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "modified");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "liked");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "visibility");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "storage_type");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "sync");
                    int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "cover_info");
                    int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "position");
                    int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "tracks");
                    int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "pinned");
                    PlaylistEntity playlistEntity = null;
                    // Only the first row is read. Whenever that row exists the entity is built, so
                    // the exception below is reached only when the query returned no rows.
                    if (query.moveToFirst()) {
                        long j = query.getLong(columnIndexOrThrow);
                        String string = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                        String string2 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                        String string3 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                        String string4 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                        String string5 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                        String string6 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                        // revision and tracks are nullable Integers, while sync, position and
                        // pinned are read as plain ints.
                        Integer valueOf = query.isNull(columnIndexOrThrow8) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow8));
                        Date fromTimestamp = this.dao.__converters.fromTimestamp(query.isNull(columnIndexOrThrow9) ? null : Long.valueOf(query.getLong(columnIndexOrThrow9)));
                        Date fromTimestamp2 = this.dao.__converters.fromTimestamp(query.isNull(columnIndexOrThrow10) ? null : Long.valueOf(query.getLong(columnIndexOrThrow10)));
                        Date fromTimestamp3 = this.dao.__converters.fromTimestamp(query.isNull(columnIndexOrThrow11) ? null : Long.valueOf(query.getLong(columnIndexOrThrow11)));
                        String string7 = query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12);
                        StorageType storageTypeStrToStorageType = this.dao.__converters.storageTypeStrToStorageType(query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13));
                        int i = query.getInt(columnIndexOrThrow14);
                        String string8 = query.isNull(columnIndexOrThrow15) ? null : query.getString(columnIndexOrThrow15);
                        int i2 = query.getInt(columnIndexOrThrow16);
                        Integer valueOf2 = query.isNull(columnIndexOrThrow17) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow17));
                        int i3 = query.getInt(columnIndexOrThrow18);
                        playlistEntity = new PlaylistEntity(j, string, string2, string3, string4, string5, string6, valueOf, fromTimestamp, fromTimestamp2, fromTimestamp3, string7, storageTypeStrToStorageType, i, string8, i2, valueOf2, i3);
                    }
                    if (playlistEntity != null) {
                        return playlistEntity;
                    }
                    throw new EmptyResultSetException("Query returned empty result set: " + roomSQLiteQuery.getSql());
                } finally {
                    query.close();
                }
            }
            // Serves classId 3, getPlaylistHeaderSingle, with the same column mapping as case 1.
            // An unknown _id therefore fails the Single rather than emitting null.
            default: {
                Cursor query3 = DBUtil.query(this.dao.__db, roomSQLiteQuery, false);
                try {
                    int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query3, "_id");
                    int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query3, "original_id");
                    int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query3, "uid");
                    int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query3, "login");
                    int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query3, "name");
                    int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query3, "name_surrogate");
                    int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(query3, "description");
                    int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(query3, "revision");
                    int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(query3, "created");
                    int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(query3, "modified");
                    int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(query3, "liked");
                    int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(query3, "visibility");
                    int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(query3, "storage_type");
                    int columnIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(query3, "sync");
                    int columnIndexOrThrow33 = CursorUtil.getColumnIndexOrThrow(query3, "cover_info");
                    int columnIndexOrThrow34 = CursorUtil.getColumnIndexOrThrow(query3, "position");
                    int columnIndexOrThrow35 = CursorUtil.getColumnIndexOrThrow(query3, "tracks");
                    int columnIndexOrThrow36 = CursorUtil.getColumnIndexOrThrow(query3, "pinned");
                    PlaylistEntity playlistEntity = null;
                    if (query3.moveToFirst()) {
                        long j = query3.getLong(columnIndexOrThrow19);
                        String string8 = query3.isNull(columnIndexOrThrow20) ? null : query3.getString(columnIndexOrThrow20);
                        String string9 = query3.isNull(columnIndexOrThrow21) ? null : query3.getString(columnIndexOrThrow21);
                        String string10 = query3.isNull(columnIndexOrThrow22) ? null : query3.getString(columnIndexOrThrow22);
                        String string11 = query3.isNull(columnIndexOrThrow23) ? null : query3.getString(columnIndexOrThrow23);
                        String string12 = query3.isNull(columnIndexOrThrow24) ? null : query3.getString(columnIndexOrThrow24);
                        String string13 = query3.isNull(columnIndexOrThrow25) ? null : query3.getString(columnIndexOrThrow25);
                        Integer valueOf3 = query3.isNull(columnIndexOrThrow26) ? null : Integer.valueOf(query3.getInt(columnIndexOrThrow26));
                        Date fromTimestamp7 = this.dao.__converters.fromTimestamp(query3.isNull(columnIndexOrThrow27) ? null : Long.valueOf(query3.getLong(columnIndexOrThrow27)));
                        Date fromTimestamp8 = this.dao.__converters.fromTimestamp(query3.isNull(columnIndexOrThrow28) ? null : Long.valueOf(query3.getLong(columnIndexOrThrow28)));
                        Date fromTimestamp9 = this.dao.__converters.fromTimestamp(query3.isNull(columnIndexOrThrow29) ? null : Long.valueOf(query3.getLong(columnIndexOrThrow29)));
                        String string14 = query3.isNull(columnIndexOrThrow30) ? null : query3.getString(columnIndexOrThrow30);
                        StorageType storageTypeStrToStorageType3 = this.dao.__converters.storageTypeStrToStorageType(query3.isNull(columnIndexOrThrow31) ? null : query3.getString(columnIndexOrThrow31));
                        int i3 = query3.getInt(columnIndexOrThrow32);
                        String string15 = query3.isNull(columnIndexOrThrow33) ? null : query3.getString(columnIndexOrThrow33);
                        int i4 = query3.getInt(columnIndexOrThrow34);
                        Integer valueOf4 = query3.isNull(columnIndexOrThrow35) ? null : Integer.valueOf(query3.getInt(columnIndexOrThrow35));
                        int i5 = query3.getInt(columnIndexOrThrow36);
                        playlistEntity = new PlaylistEntity(j, string8, string9, string10, string11, string12, string13, valueOf3, fromTimestamp7, fromTimestamp8, fromTimestamp9, string14, storageTypeStrToStorageType3, i3, string15, i4, valueOf4, i5);
                    }
                    if (playlistEntity != null) {
                        return playlistEntity;
                    }
                    throw new EmptyResultSetException("Query returned empty result set: " + roomSQLiteQuery.getSql());
                } finally {
                    query3.close();
                }
            }
        }
    }
}
