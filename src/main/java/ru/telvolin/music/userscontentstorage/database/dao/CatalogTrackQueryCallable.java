/*
 * Runs the SQL held by a RoomSQLiteQuery against the DAO's database and turns the cursor into a
 * result. The integer passed at construction selects the mapping: 0 and 1 collect column 0 of
 * every row as a list of strings, and any other value maps the first row to a TrackEntity. Row
 * values are converted with the DAO's shared Converters instance. Every branch closes its cursor
 * in finally, and finalize returns the query to Room's pool.
 */
package ru.telvolin.music.userscontentstorage.database.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;

import androidx.room.util.DBUtil;

import ru.telvolin.music.users_content_storage_api.models.StorageType;
import ru.telvolin.music.userscontentstorage.database.models.entities.TrackEntity;

public final class CatalogTrackQueryCallable implements Callable {
    /**
     * Chooses the branch in both call and finalize. The DAO passes 0 and 1 for the orphan-id
     * queries and 2 for isTrackExist.
     */
    public final int $r8$classId;
    public final CatalogTrackDao_Impl dao;
    /**
     * The callable keeps this query for its own lifetime and releases it only in finalize.
     */
    public final RoomSQLiteQuery statement;

    public CatalogTrackQueryCallable(CatalogTrackDao_Impl catalogTrackDao_Impl, RoomSQLiteQuery roomSQLiteQuery, int i) {
        this.$r8$classId = i;
        this.dao = catalogTrackDao_Impl;
        this.statement = roomSQLiteQuery;
    }

    // 0 and 1 read a list of track ids, any other id reads a single track
    @Override
    public final Object call() {
        int i = this.$r8$classId;
        RoomSQLiteQuery roomSQLiteQuery = this.statement;
        CatalogTrackDao_Impl catalogTrackDao_Impl = this.dao;
        switch (i) {
            case 0:
                Cursor query = DBUtil.query(catalogTrackDao_Impl.__db, roomSQLiteQuery, false);
                try {
                    // The list is sized to the cursor's row count. A NULL in column 0 is added as
                    // a null entry, not skipped.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        arrayList.add(query.isNull(0) ? null : query.getString(0));
                    }
                    return arrayList;
                } finally {
                    // The cursor is closed even when reading a row throws.
                    query.close();
                }
            case 1:
                Cursor query2 = DBUtil.query(catalogTrackDao_Impl.__db, roomSQLiteQuery, false);
                try {
                    ArrayList arrayList2 = new ArrayList(query2.getCount());
                    while (query2.moveToNext()) {
                        arrayList2.add(query2.isNull(0) ? null : query2.getString(0));
                    }
                    return arrayList2;
                } finally {
                    query2.close();
                }
            default:
                RoomDatabase __db = catalogTrackDao_Impl.__db;
                Cursor query3 = DBUtil.query(__db, roomSQLiteQuery, false);
                try {
                    TrackEntity trackEntity = null;
                    Long valueOf = null;
                    // Indexes are looked up once by column name, so the column order of SELECT *
                    // does not matter. A missing column makes getColumnIndexOrThrow throw.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query3, "_id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query3, "original_id");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query3, "name");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query3, "name_surrogate");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query3, "version");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query3, "duration");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query3, "storage_type");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query3, "explicit");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query3, "token");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query3, "background_video_uri");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query3, "type");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query3, "publish_date");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query3, "available");
                    // Only the first row is read, and any further matching rows are ignored.
                    if (query3.moveToFirst()) {
                        Integer valueOf2 = query3.isNull(columnIndexOrThrow) ? null : Integer.valueOf(query3.getInt(columnIndexOrThrow));
                        String string = query3.isNull(columnIndexOrThrow2) ? null : query3.getString(columnIndexOrThrow2);
                        String string2 = query3.isNull(columnIndexOrThrow3) ? null : query3.getString(columnIndexOrThrow3);
                        String string3 = query3.isNull(columnIndexOrThrow4) ? null : query3.getString(columnIndexOrThrow4);
                        String string4 = query3.isNull(columnIndexOrThrow5) ? null : query3.getString(columnIndexOrThrow5);
                        Integer valueOf3 = query3.isNull(columnIndexOrThrow6) ? null : Integer.valueOf(query3.getInt(columnIndexOrThrow6));
                        String string5 = query3.isNull(columnIndexOrThrow7) ? null : query3.getString(columnIndexOrThrow7);
                        StorageType storageType = catalogTrackDao_Impl.__converters.storageTypeStrToStorageType(string5);
                        Integer valueOf4 = query3.isNull(columnIndexOrThrow8) ? null : Integer.valueOf(query3.getInt(columnIndexOrThrow8));
                        // explicit maps 0 to false, any other integer such as 1 to true, and NULL
                        // to null.
                        Boolean valueOf5 = valueOf4 == null ? null : Boolean.valueOf(valueOf4.intValue() != 0);
                        String string6 = query3.isNull(columnIndexOrThrow9) ? null : query3.getString(columnIndexOrThrow9);
                        String string7 = query3.isNull(columnIndexOrThrow10) ? null : query3.getString(columnIndexOrThrow10);
                        String string8 = query3.isNull(columnIndexOrThrow11) ? null : query3.getString(columnIndexOrThrow11);
                        // valueOf starts as null and stays null when publish_date is NULL, so
                        // fromTimestamp receives null for that case.
                        if (!query3.isNull(columnIndexOrThrow12)) {
                            valueOf = Long.valueOf(query3.getLong(columnIndexOrThrow12));
                        }
                        // Constructor arguments follow the column order of the table. available is
                        // turned into its type by the shared converter, and a NULL available is
                        // passed to it as null.
                        trackEntity = new TrackEntity(valueOf2, string, string2, string3, string4, valueOf3, storageType, valueOf5, string6, string7, string8, catalogTrackDao_Impl.__converters.fromTimestamp(valueOf), catalogTrackDao_Impl.__converters.availableTypeStrToAvailableType(query3.isNull(columnIndexOrThrow13) ? null : query3.getString(columnIndexOrThrow13)));
                    }
                    if (trackEntity != null) {
                        return trackEntity;
                    }
                    // The error message carries the SQL text. RxRoom.createSingle passes the
                    // exception on as the Single's error.
                    throw new EmptyResultSetException("Query returned empty result set: " + roomSQLiteQuery.getSql());
                } finally {
                    query3.close();
                }
        }
    }

    /**
     * Runs when the garbage collector finalizes this callable. Every branch does the same thing,
     * returning the query to Room's shared pool.
     */
    public final void finalize() {
        int i = this.$r8$classId;
        RoomSQLiteQuery roomSQLiteQuery = this.statement;
        switch (i) {
            case 0:
                roomSQLiteQuery.release();
                return;
            case 1:
                roomSQLiteQuery.release();
                return;
            default:
                roomSQLiteQuery.release();
                return;
        }
    }
}
