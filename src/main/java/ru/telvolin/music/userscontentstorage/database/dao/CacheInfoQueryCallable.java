/*
 * Runs one of the cache_info queries built by CacheInfoDao_Impl and turns its cursor into the type
 * the caller expects. The queryId the DAO passes picks both the reader, through the dispatch in
 * call, and what an empty result does: ids 0 and 1 and the Single sum ids 7, 9, 11 and 13 throw
 * EmptyResultSetException, while the observed sum ids 8, 10, 12 and 14 yield null. Each run opens
 * and closes its own cursor but keeps the bound query, so a resubscribed Single or re-triggered
 * Observable reruns the same SQL with the same arguments; the query is released only in finalize.
 */
package ru.telvolin.music.userscontentstorage.database.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;

import androidx.room.util.DBUtil;

import ru.telvolin.music.users_content_storage_api.models.Codec;
import ru.telvolin.music.users_content_storage_api.models.StorageRoot;
import ru.telvolin.music.userscontentstorage.database.models.entities.CacheInfoEntity;

/**
 * Uses the raw Callable type so one class can produce a CacheInfoEntity, an ArrayList or a Long,
 * depending on queryId.
 */
public final class CacheInfoQueryCallable implements Callable {
    // Selects how the query result is read: 0-1 single entity, 2-3 entity list, 4-6 track id list, 7-14 size
    public final int queryId;
    /**
     * Supplies __db, on which each query runs, and __converters, which rebuild StorageRoot and
     * Codec from column text.
     */
    public final CacheInfoDao_Impl dao;
    /**
     * Held for the callable's whole life: it is read on every call and given back to
     * RoomSQLiteQuery's pool only in finalize.
     */
    public final RoomSQLiteQuery query;

    public CacheInfoQueryCallable(CacheInfoDao_Impl dao, RoomSQLiteQuery query, int queryId) {
        this.queryId = queryId;
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final void finalize() {
        // Runs when the garbage collector finalizes the callable. Every queryId takes the same
        // path, returning the query to the pool RoomSQLiteQuery.acquire draws from. Because
        // release waits until here rather than following each call, the query stays bound for
        // every rerun while the callable is reachable.
        int i = this.queryId;
        RoomSQLiteQuery roomSQLiteQuery = this.query;
        switch (i) {
            case 0:
                roomSQLiteQuery.release();
                return;
            case 1:
                roomSQLiteQuery.release();
                return;
            case 2:
                roomSQLiteQuery.release();
                return;
            case 3:
                roomSQLiteQuery.release();
                return;
            case 4:
                roomSQLiteQuery.release();
                return;
            case 5:
                roomSQLiteQuery.release();
                return;
            case 6:
                roomSQLiteQuery.release();
                return;
            case 7:
                roomSQLiteQuery.release();
                return;
            case 8:
                roomSQLiteQuery.release();
                return;
            case 9:
                roomSQLiteQuery.release();
                return;
            case 10:
                roomSQLiteQuery.release();
                return;
            case 11:
                roomSQLiteQuery.release();
                return;
            case 12:
                roomSQLiteQuery.release();
                return;
            case 13:
                roomSQLiteQuery.release();
                return;
            default:
                roomSQLiteQuery.release();
                return;
        }
    }

    public final ArrayList callList() {
        // Serves ids 2 to 6. Ids 2 and 3 map whole rows into CacheInfoEntity objects; ids 4 and 5,
        // and the default branch reached by id 6, read only column 0 of each row as a track id
        // string.
        int i = this.queryId;
        RoomSQLiteQuery roomSQLiteQuery = this.query;
        CacheInfoDao_Impl cacheInfoDao = this.dao;
        switch (i) {
            case 2: {
                // Passing false asks DBUtil for the plain database cursor rather than an in-memory
                // copy; the cursor is closed in finally whether or not mapping throws.
                Cursor cursor = DBUtil.query(cacheInfoDao.__db, roomSQLiteQuery, false);
                try {
                    // Each column index is looked up by name once, before the loop, so the mapping
                    // does not depend on column order in SELECT *, and a missing column throws
                    // before any row is read.
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int trackIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "track_id");
                    int storageColumn = CursorUtil.getColumnIndexOrThrow(cursor, "storage");
                    int downloadedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "downloaded");
                    int fullColumn = CursorUtil.getColumnIndexOrThrow(cursor, "full");
                    int permanentColumn = CursorUtil.getColumnIndexOrThrow(cursor, "is_permanent");
                    int codecColumn = CursorUtil.getColumnIndexOrThrow(cursor, "codec");
                    int bitrateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "bitrate");
                    // The cursor's row count presizes the list; a query matching nothing yields an
                    // empty list, not an exception.
                    ArrayList list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        int id = cursor.getInt(idColumn);
                        String trackId = cursor.isNull(trackIdColumn) ? null : cursor.getString(trackIdColumn);
                        String storage = cursor.isNull(storageColumn) ? null : cursor.getString(storageColumn);
                        StorageRoot storageRoot = cacheInfoDao.__converters.storageRootStrToStorageRoot(storage);
                        Long downloaded = cursor.isNull(downloadedColumn) ? null : Long.valueOf(cursor.getLong(downloadedColumn));
                        Long full = cursor.isNull(fullColumn) ? null : Long.valueOf(cursor.getLong(fullColumn));
                        Integer permanent = cursor.isNull(permanentColumn) ? null : Integer.valueOf(cursor.getInt(permanentColumn));
                        Codec codec = cacheInfoDao.__converters.codecStrToCodec(cursor.isNull(codecColumn) ? null : cursor.getString(codecColumn));
                        // is_permanent maps 0 to false, any other integer to true and NULL to
                        // null; bitrate stays null when its column is NULL.
                        list.add(new CacheInfoEntity(id, trackId, storageRoot, downloaded, full, permanent == null ? null : Boolean.valueOf(permanent.intValue() != 0), codec, cursor.isNull(bitrateColumn) ? null : Integer.valueOf(cursor.getInt(bitrateColumn))));
                    }
                    return list;
                } finally {
                    cursor.close();
                }
            }
            // Serves the whole-table read, with the same row mapping as id 2.
            case 3: {
                Cursor cursor = DBUtil.query(cacheInfoDao.__db, roomSQLiteQuery, false);
                try {
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int trackIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "track_id");
                    int storageColumn = CursorUtil.getColumnIndexOrThrow(cursor, "storage");
                    int downloadedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "downloaded");
                    int fullColumn = CursorUtil.getColumnIndexOrThrow(cursor, "full");
                    int permanentColumn = CursorUtil.getColumnIndexOrThrow(cursor, "is_permanent");
                    int codecColumn = CursorUtil.getColumnIndexOrThrow(cursor, "codec");
                    int bitrateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "bitrate");
                    ArrayList list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        int id = cursor.getInt(idColumn);
                        String trackId = cursor.isNull(trackIdColumn) ? null : cursor.getString(trackIdColumn);
                        String storage = cursor.isNull(storageColumn) ? null : cursor.getString(storageColumn);
                        StorageRoot storageRoot = cacheInfoDao.__converters.storageRootStrToStorageRoot(storage);
                        Long downloaded = cursor.isNull(downloadedColumn) ? null : Long.valueOf(cursor.getLong(downloadedColumn));
                        Long full = cursor.isNull(fullColumn) ? null : Long.valueOf(cursor.getLong(fullColumn));
                        Integer permanent = cursor.isNull(permanentColumn) ? null : Integer.valueOf(cursor.getInt(permanentColumn));
                        Codec codec = cacheInfoDao.__converters.codecStrToCodec(cursor.isNull(codecColumn) ? null : cursor.getString(codecColumn));
                        list.add(new CacheInfoEntity(id, trackId, storageRoot, downloaded, full, permanent == null ? null : Boolean.valueOf(permanent.intValue() != 0), codec, cursor.isNull(bitrateColumn) ? null : Integer.valueOf(cursor.getInt(bitrateColumn))));
                    }
                    return list;
                } finally {
                    cursor.close();
                }
            }
            // Column 0 is track_id for the fully cached query; a NULL track_id is added as a null
            // element rather than skipped.
            case 4: {
                Cursor cursor = DBUtil.query(cacheInfoDao.__db, roomSQLiteQuery, false);
                try {
                    ArrayList list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        list.add(cursor.isNull(0) ? null : cursor.getString(0));
                    }
                    return list;
                } finally {
                    cursor.close();
                }
            }
            // Serves the non-permanent track ids filtered by storage; the reading matches id 4.
            case 5: {
                Cursor cursor = DBUtil.query(cacheInfoDao.__db, roomSQLiteQuery, false);
                try {
                    ArrayList list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        list.add(cursor.isNull(0) ? null : cursor.getString(0));
                    }
                    return list;
                } finally {
                    cursor.close();
                }
            }
            // Reached by id 6, the non-permanent track ids without a storage filter, and reads
            // column 0 the same way.
            default: {
                Cursor cursor = DBUtil.query(cacheInfoDao.__db, roomSQLiteQuery, false);
                try {
                    ArrayList list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        list.add(cursor.isNull(0) ? null : cursor.getString(0));
                    }
                    return list;
                } finally {
                    cursor.close();
                }
            }
        }
    }

    @Override
    public final Object call() {
        switch (this.queryId) {
            case 0:
                return callEntity();
            case 1:
                return callEntity();
            case 2:
                return callList();
            case 3:
                return callList();
            case 4:
                return callList();
            case 5:
                return callList();
            case 6:
                return callList();
            case 7:
                return callLong();
            case 8:
                return callLong();
            case 9:
                return callLong();
            case 10:
                return callLong();
            case 11:
                return callLong();
            case 12:
                return callLong();
            case 13:
                return callLong();
            default:
                return callLong();
        }
    }

    /**
     * Reads one number from column 0 of the first row. The odd ids 7, 9, 11 and 13, used by the
     * Single sum methods, throw when no value comes back; 8, 10, 12 and the default reached by 14,
     * used by the observe methods, return null instead.
     */
    public final Long callLong() {
        int i = this.queryId;
        RoomSQLiteQuery roomSQLiteQuery = this.query;
        CacheInfoDao_Impl cacheInfoDao = this.dao;
        switch (i) {
            case 7: {
                Cursor cursor = DBUtil.query(cacheInfoDao.__db, roomSQLiteQuery, false);
                try {
                    Long size = null;
                    // For the COALESCE(SUM(...), 0) queries the DAO pairs with this id, the
                    // aggregate always returns exactly one non-null row, so the result is the
                    // total, 0 when no row matches.
                    if (cursor.moveToFirst()) {
                        if (!cursor.isNull(0)) {
                            size = Long.valueOf(cursor.getLong(0));
                        }
                    }
                    if (size != null) {
                        return size;
                    }
                    // The message carries the SQL text of the query, which shows which read came
                    // back empty.
                    throw new EmptyResultSetException("Query returned empty result set: " + roomSQLiteQuery.getSql());
                } finally {
                    cursor.close();
                }
            }
            case 8: {
                Cursor cursor = DBUtil.query(cacheInfoDao.__db, roomSQLiteQuery, false);
                try {
                    // moveToFirst is checked before isNull, so an empty cursor returns null
                    // without touching a column.
                    return (cursor.moveToFirst() && !cursor.isNull(0)) ? Long.valueOf(cursor.getLong(0)) : null;
                } finally {
                    cursor.close();
                }
            }
            case 9: {
                Cursor cursor = DBUtil.query(cacheInfoDao.__db, roomSQLiteQuery, false);
                try {
                    Long size = null;
                    if (cursor.moveToFirst()) {
                        if (!cursor.isNull(0)) {
                            size = Long.valueOf(cursor.getLong(0));
                        }
                    }
                    if (size != null) {
                        return size;
                    }
                    throw new EmptyResultSetException("Query returned empty result set: " + roomSQLiteQuery.getSql());
                } finally {
                    cursor.close();
                }
            }
            case 10: {
                Cursor cursor = DBUtil.query(cacheInfoDao.__db, roomSQLiteQuery, false);
                try {
                    return (cursor.moveToFirst() && !cursor.isNull(0)) ? Long.valueOf(cursor.getLong(0)) : null;
                } finally {
                    cursor.close();
                }
            }
            case 11: {
                Cursor cursor = DBUtil.query(cacheInfoDao.__db, roomSQLiteQuery, false);
                try {
                    Long size = null;
                    if (cursor.moveToFirst()) {
                        if (!cursor.isNull(0)) {
                            size = Long.valueOf(cursor.getLong(0));
                        }
                    }
                    if (size != null) {
                        return size;
                    }
                    throw new EmptyResultSetException("Query returned empty result set: " + roomSQLiteQuery.getSql());
                } finally {
                    cursor.close();
                }
            }
            case 12: {
                Cursor cursor = DBUtil.query(cacheInfoDao.__db, roomSQLiteQuery, false);
                try {
                    return (cursor.moveToFirst() && !cursor.isNull(0)) ? Long.valueOf(cursor.getLong(0)) : null;
                } finally {
                    cursor.close();
                }
            }
            case 13: {
                Cursor cursor = DBUtil.query(cacheInfoDao.__db, roomSQLiteQuery, false);
                try {
                    Long size = null;
                    if (cursor.moveToFirst()) {
                        if (!cursor.isNull(0)) {
                            size = Long.valueOf(cursor.getLong(0));
                        }
                    }
                    if (size != null) {
                        return size;
                    }
                    throw new EmptyResultSetException("Query returned empty result set: " + roomSQLiteQuery.getSql());
                } finally {
                    cursor.close();
                }
            }
            default: {
                Cursor cursor = DBUtil.query(cacheInfoDao.__db, roomSQLiteQuery, false);
                try {
                    return (cursor.moveToFirst() && !cursor.isNull(0)) ? Long.valueOf(cursor.getLong(0)) : null;
                } finally {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Serves ids 0 and 1, the latter through default; both read only the first row, ignore any
     * further matches, and throw EmptyResultSetException on an empty cursor, so the Single fails
     * instead of emitting null.
     */
    public final CacheInfoEntity callEntity() {
        int i = this.queryId;
        RoomSQLiteQuery roomSQLiteQuery = this.query;
        CacheInfoDao_Impl cacheInfoDao = this.dao;
        switch (i) {
            case 0: {
                Cursor cursor = DBUtil.query(cacheInfoDao.__db, roomSQLiteQuery, false);
                try {
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int trackIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "track_id");
                    int storageColumn = CursorUtil.getColumnIndexOrThrow(cursor, "storage");
                    int downloadedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "downloaded");
                    int fullColumn = CursorUtil.getColumnIndexOrThrow(cursor, "full");
                    int permanentColumn = CursorUtil.getColumnIndexOrThrow(cursor, "is_permanent");
                    int codecColumn = CursorUtil.getColumnIndexOrThrow(cursor, "codec");
                    int bitrateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "bitrate");
                    // cacheInfoEntity stays null only when moveToFirst finds no row; a matched row
                    // always builds an entity even if every column but `_id` is NULL.
                    CacheInfoEntity cacheInfoEntity = null;
                    if (cursor.moveToFirst()) {
                        int id = cursor.getInt(idColumn);
                        String trackId = cursor.isNull(trackIdColumn) ? null : cursor.getString(trackIdColumn);
                        String storage = cursor.isNull(storageColumn) ? null : cursor.getString(storageColumn);
                        StorageRoot storageRoot = cacheInfoDao.__converters.storageRootStrToStorageRoot(storage);
                        Long downloaded = cursor.isNull(downloadedColumn) ? null : Long.valueOf(cursor.getLong(downloadedColumn));
                        Long full = cursor.isNull(fullColumn) ? null : Long.valueOf(cursor.getLong(fullColumn));
                        Integer permanent = cursor.isNull(permanentColumn) ? null : Integer.valueOf(cursor.getInt(permanentColumn));
                        Codec codec = cacheInfoDao.__converters.codecStrToCodec(cursor.isNull(codecColumn) ? null : cursor.getString(codecColumn));
                        cacheInfoEntity = new CacheInfoEntity(id, trackId, storageRoot, downloaded, full, permanent == null ? null : Boolean.valueOf(permanent.intValue() != 0), codec, cursor.isNull(bitrateColumn) ? null : Integer.valueOf(cursor.getInt(bitrateColumn)));
                    }
                    if (cacheInfoEntity != null) {
                        return cacheInfoEntity;
                    }
                    throw new EmptyResultSetException("Query returned empty result set: " + roomSQLiteQuery.getSql());
                } finally {
                    cursor.close();
                }
            }
            // Reached by id 1, the lookup by track id limited to the given storages; the mapping
            // is the same as for id 0.
            default: {
                Cursor cursor = DBUtil.query(cacheInfoDao.__db, roomSQLiteQuery, false);
                try {
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int trackIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "track_id");
                    int storageColumn = CursorUtil.getColumnIndexOrThrow(cursor, "storage");
                    int downloadedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "downloaded");
                    int fullColumn = CursorUtil.getColumnIndexOrThrow(cursor, "full");
                    int permanentColumn = CursorUtil.getColumnIndexOrThrow(cursor, "is_permanent");
                    int codecColumn = CursorUtil.getColumnIndexOrThrow(cursor, "codec");
                    int bitrateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "bitrate");
                    CacheInfoEntity cacheInfoEntity = null;
                    if (cursor.moveToFirst()) {
                        int id = cursor.getInt(idColumn);
                        String trackId = cursor.isNull(trackIdColumn) ? null : cursor.getString(trackIdColumn);
                        String storage = cursor.isNull(storageColumn) ? null : cursor.getString(storageColumn);
                        StorageRoot storageRoot = cacheInfoDao.__converters.storageRootStrToStorageRoot(storage);
                        Long downloaded = cursor.isNull(downloadedColumn) ? null : Long.valueOf(cursor.getLong(downloadedColumn));
                        Long full = cursor.isNull(fullColumn) ? null : Long.valueOf(cursor.getLong(fullColumn));
                        Integer permanent = cursor.isNull(permanentColumn) ? null : Integer.valueOf(cursor.getInt(permanentColumn));
                        Codec codec = cacheInfoDao.__converters.codecStrToCodec(cursor.isNull(codecColumn) ? null : cursor.getString(codecColumn));
                        cacheInfoEntity = new CacheInfoEntity(id, trackId, storageRoot, downloaded, full, permanent == null ? null : Boolean.valueOf(permanent.intValue() != 0), codec, cursor.isNull(bitrateColumn) ? null : Integer.valueOf(cursor.getInt(bitrateColumn)));
                    }
                    if (cacheInfoEntity != null) {
                        return cacheInfoEntity;
                    }
                    throw new EmptyResultSetException("Query returned empty result set: " + roomSQLiteQuery.getSql());
                } finally {
                    cursor.close();
                }
            }
        }
    }
}
