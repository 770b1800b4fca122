/*
 * Runs one of three read queries for the catalog track DAO, chosen by the integer given to the
 * constructor. The DAO acquires and binds a RoomSQLiteQuery, wraps a new instance in
 * RxRoom.createSingle, and call() runs that statement against the owner's RoomDatabase. Modes 0
 * and 1 both go through queryIds, which reads the first column of every row into a list. Any other
 * mode maps the first row to a TrackEntity using the owner's Converters and fails when there are
 * no rows. The statement is kept for the object's whole lifetime and is handed back to Room's pool
 * from finalize, not after call().
 */
package ru.telvolin.music.userscontentstorage.database.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;

import androidx.room.util.DBUtil;

import ru.telvolin.music.users_content_storage_api.models.AvailableType;
import ru.telvolin.music.users_content_storage_api.models.StorageType;
import ru.telvolin.music.userscontentstorage.database.models.entities.TrackEntity;

/**
 * Query callables: 0 - orphaned catalog track ids, 1 - orphaned track ids, otherwise a single track entity.
 */
public final class CatalogTrackTransaction_Impl$7 implements Callable {
    /**
     * Chooses the path taken in call(): 0 and 1 read a list of id strings, and any other value
     * reads one TrackEntity; the DAO in this package passes 0, 1 or 2.
     */
    public final int classId;
    /**
     * Supplies the database the query runs on and, in the single-entity mode, the Converters for
     * the enum and date columns.
     */
    public final CatalogTrackTransaction_Impl owner;
    /**
     * Prepared and bound by the DAO before this object is built; call() runs it without rebinding,
     * and finalize releases it.
     */
    public final RoomSQLiteQuery statement;

    public CatalogTrackTransaction_Impl$7(CatalogTrackTransaction_Impl catalogTrackTransaction_Impl, RoomSQLiteQuery roomSQLiteQuery, int i) {
        this.classId = i;
        this.owner = catalogTrackTransaction_Impl;
        this.statement = roomSQLiteQuery;
    }

    @Override
    public final Object call() {
        // Cases 0 and 1 both delegate to queryIds, which switches on classId again; its two
        // branches run the same code because the SQL that differs is carried by the statement.
        switch (this.classId) {
            case 0:
                return queryIds();
            case 1:
                return queryIds();
            default:
                {
                    CatalogTrackTransaction_Impl impl = this.owner;
                    RoomDatabase database = impl.__db;
                    RoomSQLiteQuery query = this.statement;
                    // The false argument tells DBUtil not to copy the cursor, so rows are read
                    // straight from the live cursor, which the finally block closes even when
                    // mapping throws.
                    Cursor cursor = DBUtil.query(database, query, false);
                    Object result;
                    try {
                        // Indexes are looked up by column name, so if the table lacks any of these
                        // thirteen columns, getColumnIndexOrThrow throws IllegalArgumentException
                        // before any row is read.
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                        int originalIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "original_id");
                        int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                        int nameSurrogateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name_surrogate");
                        int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
                        int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                        int storageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storage_type");
                        int explicitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
                        int tokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "token");
                        int backgroundVideoUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "background_video_uri");
                        int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                        int publishDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publish_date");
                        int availableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "available");
                        // result starts as null so that an empty cursor can be detected after the
                        // if block; available stays null when the column holds NULL.
                        String available = null;
                        result = null;
                        // Only the first row is mapped; any further rows matching the same
                        // original_id are ignored.
                        if (cursor.moveToFirst()) {
                            Integer id = cursor.isNull(idIndex) ? null
                                    : Integer.valueOf(cursor.getInt(idIndex));
                            String originalId = cursor.isNull(originalIdIndex) ? null
                                    : cursor.getString(originalIdIndex);
                            String name = cursor.isNull(nameIndex) ? null
                                    : cursor.getString(nameIndex);
                            String nameSurrogate = cursor.isNull(nameSurrogateIndex) ? null
                                    : cursor.getString(nameSurrogateIndex);
                            String version = cursor.isNull(versionIndex) ? null
                                    : cursor.getString(versionIndex);
                            Integer duration = cursor.isNull(durationIndex) ? null
                                    : Integer.valueOf(cursor.getInt(durationIndex));
                            String storageTypeStr = cursor.isNull(storageTypeIndex) ? null
                                    : cursor.getString(storageTypeIndex);
                            // The stored string is converted to the StorageType enum, and a NULL
                            // column reaches the converter as null.
                            StorageType storageType = impl.__converters.storageTypeStrToStorageType(storageTypeStr);
                            Integer explicitValue;
                            if (cursor.isNull(explicitIndex)) {
                                explicitValue = null;
                            } else {
                                explicitValue = cursor.getInt(explicitIndex);
                            }
                            // SQLite keeps the flag as an integer: 0 becomes false, any other
                            // value such as 1 becomes true, and NULL stays null.
                            Boolean explicit = explicitValue == null ? null : Boolean.valueOf(explicitValue.intValue() != 0);
                            String token = cursor.isNull(tokenIndex) ? null
                                    : cursor.getString(tokenIndex);
                            String backgroundVideoUri = cursor.isNull(backgroundVideoUriIndex) ? null
                                    : cursor.getString(backgroundVideoUriIndex);
                            String type = cursor.isNull(typeIndex) ? null
                                    : cursor.getString(typeIndex);
                            Long publishTimestamp = cursor.isNull(publishDateIndex) ? null
                                    : Long.valueOf(cursor.getLong(publishDateIndex));
                            // publish_date is stored as a long timestamp and turned back into a
                            // Date here; the DAO's insert binder writes it with dateToTimestamp.
                            Date publishDate = impl.__converters.fromTimestamp(publishTimestamp);
                            if (!cursor.isNull(availableIndex)) {
                                available = cursor.getString(availableIndex);
                                // result briefly holds the raw string here, but the TrackEntity
                                // built a few lines below replaces it, so result is never null
                                // once moveToFirst succeeds.
                                result = available;
                            }
                            AvailableType availableType = impl.__converters.availableTypeStrToAvailableType(available);
                            result = new TrackEntity(id, originalId, name, nameSurrogate, version, duration, storageType,
                                    explicit, token, backgroundVideoUri, type, publishDate, availableType);
                        }
                        // result is still null here only when the cursor had no rows, so the
                        // Single built by the DAO fails with this exception, which carries the SQL
                        // text, instead of emitting a value.
                        if (result == null) {
                            throw new EmptyResultSetException("Query returned empty result set: ".concat(query.getSql()));
                        }
                    } finally {
                        cursor.close();
                    }
                    return result;
                }
        }
    }

    // The query is released once the callable itself is collected.
    @Override
    public final void finalize() {
        // Every mode releases the same statement, so the branch taken does not change the effect;
        // finalize runs at most once per object, so the release happens once.
        switch (this.classId) {
            case 0:
                this.statement.release();
                return;
            case 1:
                this.statement.release();
                return;
            default:
                this.statement.release();
                return;
        }
    }

    /**
     * Reads column 0 of each row as a string, keeping SQL NULLs as null entries, into a list
     * presized to the row count; an empty result gives an empty list, not an error.
     */
    public final ArrayList<String> queryIds() {
        int id = this.classId;
        RoomSQLiteQuery query = this.statement;
        CatalogTrackTransaction_Impl impl = this.owner;
        switch (id) {
            case 0:
                {
                    Cursor cursor = DBUtil.query(impl.__db, query, false);
                    ArrayList<String> list;
                    try {
                        // getCount only sets the starting capacity; moveToNext starts before the
                        // first row, so the loop visits every row exactly once.
                        list = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            list.add(cursor.isNull(0) ? null : cursor.getString(0));
                        }
                    } finally {
                        cursor.close();
                    }
                    return list;
                }
            default:
                {
                    Cursor cursor = DBUtil.query(impl.__db, query, false);
                    ArrayList<String> list;
                    try {
                        list = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            list.add(cursor.isNull(0) ? null : cursor.getString(0));
                        }
                    } finally {
                        cursor.close();
                    }
                    return list;
                }
        }
    }
}
