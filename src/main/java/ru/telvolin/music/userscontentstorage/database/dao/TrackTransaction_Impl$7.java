/*
 * Supplies the query work for two Room Rx Singles of TrackTransaction_Impl and picks its body by
 * $r8$classId. Case 0 reads the first column of every row into a list of strings. Any other value
 * maps the first row of a full track row into a TrackEntity, using the dao's shared converters,
 * and throws when no row comes back. The dao binds the RoomSQLiteQuery before passing it in; this
 * object runs it on each call and releases it once, when the object is finalized.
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

import ru.telvolin.music.users_content_storage_api.models.AvailableType;
import ru.telvolin.music.users_content_storage_api.models.StorageType;
import ru.telvolin.music.userscontentstorage.database.models.entities.TrackEntity;

public final class TrackTransaction_Impl$7 implements Callable {
    // 0: orphaned track ids, otherwise: single track lookup
    public final int $r8$classId;
    /**
     * Gives the query body access to __db for running the query and to __converters for the enum
     * and date columns.
     */
    public final TrackTransaction_Impl dao;
    /**
     * Arrives already bound and is reused on every call, so it is not released after a query but
     * only in finalize.
     */
    public final RoomSQLiteQuery statement;

    public TrackTransaction_Impl$7(TrackTransaction_Impl dao, RoomSQLiteQuery roomSQLiteQuery, int i) {
        this.$r8$classId = i;
        this.dao = dao;
        this.statement = roomSQLiteQuery;
    }

    /**
     * Both branches release the query the same way. Release waits until this object is unreachable
     * because the Single may call this Callable again on each subscription.
     */
    @Override
    public final void finalize() {
        switch (this.$r8$classId) {
            case 0:
                this.statement.release();
                return;
            default:
                this.statement.release();
                return;
        }
    }

    @Override
    public final Object call() {
        switch (this.$r8$classId) {
            case 0:
                Cursor query = DBUtil.query(this.dao.__db, this.statement, false);
                try {
                    // Sizing by the row count means the list never grows while filling. A NULL
                    // original_id is kept as a null entry, not dropped.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        arrayList.add(query.isNull(0) ? null : query.getString(0));
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            default:
                TrackTransaction_Impl trackTransaction_Impl = this.dao;
                RoomSQLiteQuery roomSQLiteQuery = this.statement;
                Cursor query2 = DBUtil.query(trackTransaction_Impl.__db, roomSQLiteQuery, false);
                try {
                    // Columns are found by name, so the mapping does not depend on the column
                    // order that SELECT * returns. A column missing from the result throws before
                    // any row is read.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query2, "_id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query2, "original_id");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query2, "name");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query2, "name_surrogate");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query2, "version");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query2, "duration");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query2, "storage_type");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query2, "explicit");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query2, "token");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query2, "background_video_uri");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query2, "type");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query2, "publish_date");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query2, "available");
                    TrackEntity trackEntity = null;
                    // Only the first row is mapped and any further rows are ignored. With no rows,
                    // trackEntity stays null.
                    if (query2.moveToFirst()) {
                        Integer valueOf = query2.isNull(columnIndexOrThrow) ? null : Integer.valueOf(query2.getInt(columnIndexOrThrow));
                        String string2 = query2.isNull(columnIndexOrThrow2) ? null : query2.getString(columnIndexOrThrow2);
                        String string3 = query2.isNull(columnIndexOrThrow3) ? null : query2.getString(columnIndexOrThrow3);
                        String string4 = query2.isNull(columnIndexOrThrow4) ? null : query2.getString(columnIndexOrThrow4);
                        String string5 = query2.isNull(columnIndexOrThrow5) ? null : query2.getString(columnIndexOrThrow5);
                        Integer valueOf2 = query2.isNull(columnIndexOrThrow6) ? null : Integer.valueOf(query2.getInt(columnIndexOrThrow6));
                        // A NULL storage_type is passed to the converter as null, not skipped.
                        StorageType storageTypeStrToStorageType = trackTransaction_Impl.__converters.storageTypeStrToStorageType(query2.isNull(columnIndexOrThrow7) ? null : query2.getString(columnIndexOrThrow7));
                        Integer valueOf3 = query2.isNull(columnIndexOrThrow8) ? null : Integer.valueOf(query2.getInt(columnIndexOrThrow8));
                        // explicit is stored as an integer: 0 gives false, any other value gives
                        // true, and NULL stays null. For example, 1 becomes true.
                        Boolean valueOf4 = valueOf3 == null ? null : Boolean.valueOf(valueOf3.intValue() != 0);
                        String string6 = query2.isNull(columnIndexOrThrow9) ? null : query2.getString(columnIndexOrThrow9);
                        String string7 = query2.isNull(columnIndexOrThrow10) ? null : query2.getString(columnIndexOrThrow10);
                        String string8 = query2.isNull(columnIndexOrThrow11) ? null : query2.getString(columnIndexOrThrow11);
                        Long valueOf5 = query2.isNull(columnIndexOrThrow12) ? null : Long.valueOf(query2.getLong(columnIndexOrThrow12));
                        // publish_date is read as a Long and turned into a Date by the converter.
                        // A NULL column hands null to fromTimestamp.
                        Date fromTimestamp = trackTransaction_Impl.__converters.fromTimestamp(valueOf5);
                        String string = query2.isNull(columnIndexOrThrow13) ? null : query2.getString(columnIndexOrThrow13);
                        AvailableType availableTypeStrToAvailableType = trackTransaction_Impl.__converters.availableTypeStrToAvailableType(string);
                        trackEntity = new TrackEntity(valueOf, string2, string3, string4, string5, valueOf2, storageTypeStrToStorageType, valueOf4, string6, string7, string8, fromTimestamp, availableTypeStrToAvailableType);
                    }
                    // An empty result is never returned as null. It becomes Room's
                    // EmptyResultSetException carrying the SQL text, which the Single delivers as
                    // an error.
                    if (trackEntity != null) {
                        return trackEntity;
                    }
                    throw new EmptyResultSetException("Query returned empty result set: ".concat(roomSQLiteQuery.getSql()));
                } finally {
                    // The cursor is closed on both the return path and the throw path, while the
                    // query itself stays held for later calls.
                    query2.close();
                }
        }
    }
}
