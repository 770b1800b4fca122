/*
 * Runs one prepared playlist query against the DAO's database and maps its cursor into a result,
 * with classId choosing both the columns expected and the result type. call() dispatches on the
 * id: 0 reads a single _id as a Long, 1 and 3 go through queryEntity for one PlaylistEntity, 2 and
 * 4 go through queryList for a list of entities, and any other id (5 in the DAO) takes queryList's
 * default path for uid and original_id pairs. Each path opens a cursor with DBUtil.query on
 * dao.__db, converts dates and storage types with dao.__converters, and closes the cursor in a
 * finally block. call() never releases the bound statement; only finalize() does, so the same
 * callable can run again, as an Observable re-query needs.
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

import ru.telvolin.music.users_content_storage_api.models.StorageType;
import ru.telvolin.music.userscontentstorage.database.models.entities.PlaylistEntity;
import ru.telvolin.music.userscontentstorage.database.models.model.PlaylistsWithAnotherUid;

public final class PlaylistDao_Impl$10 implements Callable {
    // Selects which DAO query this callable serves
    public final int classId;
    /**
     * Supplies the database each query runs on and the converters that turn stored timestamps and
     * storage-type strings into objects.
     */
    public final PlaylistDao_Impl dao;
    /**
     * Already bound by the DAO method that built this callable, and owned by it from then on:
     * every call() reuses it with the same arguments, and only finalize() gives it back.
     */
    public final RoomSQLiteQuery statement;

    public PlaylistDao_Impl$10(PlaylistDao_Impl dao, RoomSQLiteQuery statement, int classId) {
        this.classId = classId;
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        switch (this.classId) {
            case 0:
                {
                    RoomDatabase database = this.dao.__db;
                    RoomSQLiteQuery query = this.statement;
                    // The cursor is closed in the finally below on every path, including when the
                    // empty-result exception is thrown.
                    Cursor cursor = DBUtil.query(database, query, false);
                    Long id;
                    try {
                        // Only the first row is read. A missing row and a NULL first column both
                        // leave id null and are treated the same way.
                        boolean hasRow = cursor.moveToFirst();
                        id = null;
                        if (hasRow && !cursor.isNull(0)) {
                            id = cursor.getLong(0);
                        }
                        // For example, getNativePlaylist with a uid and original_id that match no
                        // row reaches here with id still null, and the error message carries the
                        // query's SQL text.
                        if (id == null) {
                            throw new EmptyResultSetException("Query returned empty result set: ".concat(query.getSql()));
                        }
                    } finally {
                        // Closing the cursor here does not release the statement, so a later
                        // call() can still run the same bound query.
                        cursor.close();
                    }
                    return id;
                }
            // Ids 1 and 3 both yield one entity, and 2, 4 and any unlisted id yield a list. The
            // switch inside queryEntity or queryList then picks the exact mapping.
            case 1:
                return queryEntity();
            case 2:
                return queryList();
            case 3:
                return queryEntity();
            case 4:
                return queryList();
            default:
                return queryList();
        }
    }

    @Override
    public final void finalize() {
        int kind = this.classId;
        RoomSQLiteQuery query = this.statement;
        switch (kind) {
            case 0:
                query.release();
                return;
            case 1:
                query.release();
                return;
            case 2:
                query.release();
                return;
            case 3:
                query.release();
                return;
            case 4:
                query.release();
                return;
            default:
                query.release();
                return;
        }
    }

    /**
     * Reads every row of the cursor into an ArrayList. Ids 2 and 4 map full playlist rows to
     * PlaylistEntity, and any other id maps two-column rows to PlaylistsWithAnotherUid.
     */
    public final ArrayList queryList() {
        int kind = this.classId;
        RoomSQLiteQuery query = this.statement;
        PlaylistDao_Impl impl = this.dao;
        switch (kind) {
            // Serves getPlaylistHeader, whose Observable may invoke this path again each time the
            // playlist table changes.
            case 2:
                {
                    Cursor cursor = DBUtil.query(impl.__db, query, false);
                    ArrayList<PlaylistEntity> list;
                    try {
                        // Column indexes are looked up by name once, before the loop, because the
                        // query is SELECT * and its column order is not relied on. A column
                        // missing from the result fails here, before any row is read.
                        int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                        int originalIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "original_id");
                        int uidColumn = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
                        int loginColumn = CursorUtil.getColumnIndexOrThrow(cursor, "login");
                        int nameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                        int nameSurrogateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "name_surrogate");
                        int descriptionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                        int revisionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "revision");
                        int createdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "created");
                        int modifiedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "modified");
                        int likedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "liked");
                        int visibilityColumn = CursorUtil.getColumnIndexOrThrow(cursor, "visibility");
                        int storageTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "storage_type");
                        int syncColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sync");
                        int coverInfoColumn = CursorUtil.getColumnIndexOrThrow(cursor, "cover_info");
                        int positionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "position");
                        int tracksColumn = CursorUtil.getColumnIndexOrThrow(cursor, "tracks");
                        int pinnedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "pinned");
                        // The list is presized to the row count. A query with no matches returns
                        // an empty list, not an error, unlike queryEntity.
                        list = new ArrayList<>(cursor.getCount());
                        // The cursor starts before the first row, so moveToNext visits each row
                        // exactly once and stops after the last.
                        while (cursor.moveToNext()) {
                            // _id, sync, position and pinned are read straight into primitives
                            // without an isNull check. All other columns keep SQL NULL as Java
                            // null.
                            long id = cursor.getLong(idColumn);
                            String originalId = cursor.isNull(originalIdColumn) ? null : cursor.getString(originalIdColumn);
                            String uid = cursor.isNull(uidColumn) ? null : cursor.getString(uidColumn);
                            String login = cursor.isNull(loginColumn) ? null : cursor.getString(loginColumn);
                            String name = cursor.isNull(nameColumn) ? null : cursor.getString(nameColumn);
                            String nameSurrogate = cursor.isNull(nameSurrogateColumn) ? null
                                    : cursor.getString(nameSurrogateColumn);
                            String description = cursor.isNull(descriptionColumn) ? null
                                    : cursor.getString(descriptionColumn);
                            Integer revision = cursor.isNull(revisionColumn) ? null
                                    : Integer.valueOf(cursor.getInt(revisionColumn));
                            // The epoch value is boxed so that a NULL column reaches the converter
                            // as null rather than as 0.
                            Long createdTimestamp;
                            if (cursor.isNull(createdColumn)) {
                                createdTimestamp = null;
                            } else {
                                createdTimestamp = cursor.getLong(createdColumn);
                            }
                            // created, modified and liked each go through the same fromTimestamp
                            // conversion. Whatever it returns for null is what the entity
                            // receives.
                            Date created = impl.__converters.fromTimestamp(createdTimestamp);
                            Long modifiedTimestamp = cursor.isNull(modifiedColumn) ? null
                                    : Long.valueOf(cursor.getLong(modifiedColumn));
                            Date modified = impl.__converters.fromTimestamp(modifiedTimestamp);
                            Long likedTimestamp = cursor.isNull(likedColumn) ? null
                                    : Long.valueOf(cursor.getLong(likedColumn));
                            Date liked = impl.__converters.fromTimestamp(likedTimestamp);
                            String visibility = cursor.isNull(visibilityColumn) ? null
                                    : cursor.getString(visibilityColumn);
                            String storageTypeName = cursor.isNull(storageTypeColumn) ? null
                                    : cursor.getString(storageTypeColumn);
                            // The stored text, possibly null, is turned into a StorageType by the
                            // shared converter rather than parsed here.
                            StorageType storageType = impl.__converters.storageTypeStrToStorageType(storageTypeName);
                            int sync = cursor.getInt(syncColumn);
                            String coverInfo;
                            if (cursor.isNull(coverInfoColumn)) {
                                coverInfo = null;
                            } else {
                                coverInfo = cursor.getString(coverInfoColumn);
                            }
                            int position = cursor.getInt(positionColumn);
                            Integer tracks;
                            if (cursor.isNull(tracksColumn)) {
                                tracks = null;
                            } else {
                                tracks = cursor.getInt(tracksColumn);
                            }
                            int pinned = cursor.getInt(pinnedColumn);
                            // The arguments follow PlaylistEntity's constructor order, so adding
                            // or reordering a column means changing this call together with the
                            // index lookups above.
                            list.add(new PlaylistEntity(id, originalId, uid, login, name, nameSurrogate, description,
                                    revision, created, modified, liked, visibility, storageType, sync, coverInfo,
                                    position, tracks, pinned));
                        }
                    } finally {
                        // The finally closes the cursor even if a column lookup or a conversion
                        // throws, and the partly built list is then discarded.
                        cursor.close();
                    }
                    return list;
                }
            // Serves getPlaylistsForKind. The mapping is identical to case 2, repeated column for
            // column.
            case 4:
                {
                    Cursor cursor = DBUtil.query(impl.__db, query, false);
                    ArrayList<PlaylistEntity> list;
                    try {
                        int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                        int originalIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "original_id");
                        int uidColumn = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
                        int loginColumn = CursorUtil.getColumnIndexOrThrow(cursor, "login");
                        int nameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                        int nameSurrogateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "name_surrogate");
                        int descriptionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                        int revisionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "revision");
                        int createdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "created");
                        int modifiedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "modified");
                        int likedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "liked");
                        int visibilityColumn = CursorUtil.getColumnIndexOrThrow(cursor, "visibility");
                        int storageTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "storage_type");
                        int syncColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sync");
                        int coverInfoColumn = CursorUtil.getColumnIndexOrThrow(cursor, "cover_info");
                        int positionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "position");
                        int tracksColumn = CursorUtil.getColumnIndexOrThrow(cursor, "tracks");
                        int pinnedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "pinned");
                        list = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            long id = cursor.getLong(idColumn);
                            String originalId = cursor.isNull(originalIdColumn) ? null : cursor.getString(originalIdColumn);
                            String uid = cursor.isNull(uidColumn) ? null : cursor.getString(uidColumn);
                            String login = cursor.isNull(loginColumn) ? null : cursor.getString(loginColumn);
                            String name = cursor.isNull(nameColumn) ? null : cursor.getString(nameColumn);
                            String nameSurrogate = cursor.isNull(nameSurrogateColumn) ? null
                                    : cursor.getString(nameSurrogateColumn);
                            String description = cursor.isNull(descriptionColumn) ? null
                                    : cursor.getString(descriptionColumn);
                            Integer revision = cursor.isNull(revisionColumn) ? null
                                    : Integer.valueOf(cursor.getInt(revisionColumn));
                            Long createdTimestamp;
                            if (cursor.isNull(createdColumn)) {
                                createdTimestamp = null;
                            } else {
                                createdTimestamp = cursor.getLong(createdColumn);
                            }
                            Date created = impl.__converters.fromTimestamp(createdTimestamp);
                            Long modifiedTimestamp = cursor.isNull(modifiedColumn) ? null
                                    : Long.valueOf(cursor.getLong(modifiedColumn));
                            Date modified = impl.__converters.fromTimestamp(modifiedTimestamp);
                            Long likedTimestamp = cursor.isNull(likedColumn) ? null
                                    : Long.valueOf(cursor.getLong(likedColumn));
                            Date liked = impl.__converters.fromTimestamp(likedTimestamp);
                            String visibility = cursor.isNull(visibilityColumn) ? null
                                    : cursor.getString(visibilityColumn);
                            String storageTypeName;
                            if (cursor.isNull(storageTypeColumn)) {
                                storageTypeName = null;
                            } else {
                                storageTypeName = cursor.getString(storageTypeColumn);
                            }
                            StorageType storageType = impl.__converters.storageTypeStrToStorageType(storageTypeName);
                            int sync = cursor.getInt(syncColumn);
                            String coverInfo;
                            if (cursor.isNull(coverInfoColumn)) {
                                coverInfo = null;
                            } else {
                                coverInfo = cursor.getString(coverInfoColumn);
                            }
                            int position = cursor.getInt(positionColumn);
                            Integer tracks;
                            if (cursor.isNull(tracksColumn)) {
                                tracks = null;
                            } else {
                                tracks = cursor.getInt(tracksColumn);
                            }
                            int pinned = cursor.getInt(pinnedColumn);
                            list.add(new PlaylistEntity(id, originalId, uid, login, name, nameSurrogate, description,
                                    revision, created, modified, liked, visibility, storageType, sync, coverInfo,
                                    position, tracks, pinned));
                        }
                    } finally {
                        cursor.close();
                    }
                    return list;
                }
            default:
                {
                    Cursor cursor = DBUtil.query(impl.__db, query, false);
                    ArrayList<PlaylistsWithAnotherUid> list;
                    try {
                        list = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            // Position 0 is uid and position 1 is original_id, matching SELECT
                            // uid, original_id. Swapping the columns in that SQL would swap the
                            // two fields silently.
                            String uid = cursor.isNull(0) ? null : cursor.getString(0);
                            String originalId = cursor.isNull(1) ? null : cursor.getString(1);
                            list.add(new PlaylistsWithAnotherUid(uid, originalId));
                        }
                    } finally {
                        cursor.close();
                    }
                    return list;
                }
        }
    }

    /**
     * Maps only the first row of the cursor to a PlaylistEntity. If there is no row it throws
     * EmptyResultSetException, which the DAO's Single reports as an error instead of emitting a
     * value.
     */
    public final PlaylistEntity queryEntity() {
        int kind = this.classId;
        // Always null. It is the fallback for the tracks column when that column is NULL.
        Integer noTracks = null;
        // Stays null unless a row is mapped, which is how the empty-result check below detects a
        // query with no matches.
        PlaylistEntity entity = null;
        RoomSQLiteQuery query = this.statement;
        PlaylistDao_Impl impl = this.dao;
        switch (kind) {
            case 1:
                {
                    Cursor cursor = DBUtil.query(impl.__db, query, false);
                    try {
                        int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                        int originalIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "original_id");
                        int uidColumn = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
                        int loginColumn = CursorUtil.getColumnIndexOrThrow(cursor, "login");
                        int nameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                        int nameSurrogateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "name_surrogate");
                        int descriptionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                        int revisionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "revision");
                        int createdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "created");
                        int modifiedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "modified");
                        int likedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "liked");
                        int visibilityColumn = CursorUtil.getColumnIndexOrThrow(cursor, "visibility");
                        int storageTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "storage_type");
                        int syncColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sync");
                        int coverInfoColumn = CursorUtil.getColumnIndexOrThrow(cursor, "cover_info");
                        int positionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "position");
                        int tracksColumn = CursorUtil.getColumnIndexOrThrow(cursor, "tracks");
                        int pinnedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "pinned");
                        // Only the first row is mapped. If several rows match, the rest are
                        // ignored without notice.
                        if (cursor.moveToFirst()) {
                            long id = cursor.getLong(idColumn);
                            String originalId = cursor.isNull(originalIdColumn) ? null : cursor.getString(originalIdColumn);
                            String uid = cursor.isNull(uidColumn) ? null : cursor.getString(uidColumn);
                            String login = cursor.isNull(loginColumn) ? null : cursor.getString(loginColumn);
                            String name = cursor.isNull(nameColumn) ? null : cursor.getString(nameColumn);
                            String nameSurrogate = cursor.isNull(nameSurrogateColumn) ? null
                                    : cursor.getString(nameSurrogateColumn);
                            String description = cursor.isNull(descriptionColumn) ? null
                                    : cursor.getString(descriptionColumn);
                            Integer revision = cursor.isNull(revisionColumn) ? null
                                    : Integer.valueOf(cursor.getInt(revisionColumn));
                            Long createdTimestamp = cursor.isNull(createdColumn) ? null
                                    : Long.valueOf(cursor.getLong(createdColumn));
                            Date created = impl.__converters.fromTimestamp(createdTimestamp);
                            Long modifiedTimestamp = cursor.isNull(modifiedColumn) ? null
                                    : Long.valueOf(cursor.getLong(modifiedColumn));
                            Date modified = impl.__converters.fromTimestamp(modifiedTimestamp);
                            Long likedTimestamp = cursor.isNull(likedColumn) ? null
                                    : Long.valueOf(cursor.getLong(likedColumn));
                            Date liked = impl.__converters.fromTimestamp(likedTimestamp);
                            String visibility = cursor.isNull(visibilityColumn) ? null
                                    : cursor.getString(visibilityColumn);
                            String storageTypeName = cursor.isNull(storageTypeColumn) ? null
                                    : cursor.getString(storageTypeColumn);
                            StorageType storageType = impl.__converters.storageTypeStrToStorageType(storageTypeName);
                            int sync = cursor.getInt(syncColumn);
                            String coverInfo;
                            if (cursor.isNull(coverInfoColumn)) {
                                coverInfo = null;
                            } else {
                                coverInfo = cursor.getString(coverInfoColumn);
                            }
                            int position = cursor.getInt(positionColumn);
                            // A NULL track count stays null instead of becoming 0.
                            Integer tracks = !cursor.isNull(tracksColumn)
                                    ? Integer.valueOf(cursor.getInt(tracksColumn)) : noTracks;
                            int pinned = cursor.getInt(pinnedColumn);
                            entity = new PlaylistEntity(id, originalId, uid, login, name, nameSurrogate, description,
                                    revision, created, modified, liked, visibility, storageType, sync, coverInfo,
                                    position, tracks, pinned);
                        }
                        // For example, getPlaylistFromId with an original_id that no row has
                        // leaves entity null, and the exception names the executed SQL.
                        if (entity == null) {
                            throw new EmptyResultSetException("Query returned empty result set: ".concat(query.getSql()));
                        }
                    } finally {
                        // The cursor is closed after the throw as well, but the statement stays
                        // held until finalize.
                        cursor.close();
                    }
                    return entity;
                }
            default:
                {
                    Cursor cursor = DBUtil.query(impl.__db, query, false);
                    try {
                        int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                        int originalIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "original_id");
                        int uidColumn = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
                        int loginColumn = CursorUtil.getColumnIndexOrThrow(cursor, "login");
                        int nameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                        int nameSurrogateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "name_surrogate");
                        int descriptionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                        int revisionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "revision");
                        int createdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "created");
                        int modifiedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "modified");
                        int likedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "liked");
                        int visibilityColumn = CursorUtil.getColumnIndexOrThrow(cursor, "visibility");
                        int storageTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "storage_type");
                        int syncColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sync");
                        int coverInfoColumn = CursorUtil.getColumnIndexOrThrow(cursor, "cover_info");
                        int positionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "position");
                        int tracksColumn = CursorUtil.getColumnIndexOrThrow(cursor, "tracks");
                        int pinnedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "pinned");
                        // For a lookup by _id, at most one row is expected, so taking the first
                        // row is the whole result.
                        if (cursor.moveToFirst()) {
                            long id = cursor.getLong(idColumn);
                            String originalId = cursor.isNull(originalIdColumn) ? null : cursor.getString(originalIdColumn);
                            String uid = cursor.isNull(uidColumn) ? null : cursor.getString(uidColumn);
                            String login = cursor.isNull(loginColumn) ? null : cursor.getString(loginColumn);
                            String name = cursor.isNull(nameColumn) ? null : cursor.getString(nameColumn);
                            String nameSurrogate = cursor.isNull(nameSurrogateColumn) ? null
                                    : cursor.getString(nameSurrogateColumn);
                            String description = cursor.isNull(descriptionColumn) ? null
                                    : cursor.getString(descriptionColumn);
                            Integer revision = cursor.isNull(revisionColumn) ? null
                                    : Integer.valueOf(cursor.getInt(revisionColumn));
                            Long createdTimestamp = cursor.isNull(createdColumn) ? null
                                    : Long.valueOf(cursor.getLong(createdColumn));
                            Date created = impl.__converters.fromTimestamp(createdTimestamp);
                            Long modifiedTimestamp = cursor.isNull(modifiedColumn) ? null
                                    : Long.valueOf(cursor.getLong(modifiedColumn));
                            Date modified = impl.__converters.fromTimestamp(modifiedTimestamp);
                            Long likedTimestamp = cursor.isNull(likedColumn) ? null
                                    : Long.valueOf(cursor.getLong(likedColumn));
                            Date liked = impl.__converters.fromTimestamp(likedTimestamp);
                            String visibility = cursor.isNull(visibilityColumn) ? null
                                    : cursor.getString(visibilityColumn);
                            String storageTypeName = cursor.isNull(storageTypeColumn) ? null
                                    : cursor.getString(storageTypeColumn);
                            StorageType storageType = impl.__converters.storageTypeStrToStorageType(storageTypeName);
                            int sync = cursor.getInt(syncColumn);
                            String coverInfo;
                            if (cursor.isNull(coverInfoColumn)) {
                                coverInfo = null;
                            } else {
                                coverInfo = cursor.getString(coverInfoColumn);
                            }
                            int position = cursor.getInt(positionColumn);
                            Integer tracks = !cursor.isNull(tracksColumn)
                                    ? Integer.valueOf(cursor.getInt(tracksColumn)) : noTracks;
                            int pinned = cursor.getInt(pinnedColumn);
                            entity = new PlaylistEntity(id, originalId, uid, login, name, nameSurrogate, description,
                                    revision, created, modified, liked, visibility, storageType, sync, coverInfo,
                                    position, tracks, pinned);
                        }
                        // For example, getPlaylistHeaderSingle(7) with no row whose _id is 7
                        // throws here, while getPlaylistHeader(7) would instead emit an empty
                        // list.
                        if (entity == null) {
                            throw new EmptyResultSetException("Query returned empty result set: ".concat(query.getSql()));
                        }
                    } finally {
                        cursor.close();
                    }
                    return entity;
                }
        }
    }
}
