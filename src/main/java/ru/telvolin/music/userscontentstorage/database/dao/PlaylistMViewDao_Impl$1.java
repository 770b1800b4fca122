/*
 * Runs an already bound Room statement against the DAO's database and turns each row of the cursor
 * into a PlaylistMView, returning the rows as a list in query order. The DAO builds and binds the
 * SQL and passes it here with a kind number; Rx or coroutine wrappers then invoke call. Every
 * kind, including the default, runs the same steps. The cursor is queried through DBUtil, and
 * column indices are resolved by name. Each row is read with null checks, and storage type and
 * timestamps are converted through the DAO's shared Converters. The cursor is closed after each
 * run, but the statement stays bound and is released only from finalize, so repeated runs reuse
 * it.
 */
package ru.telvolin.music.userscontentstorage.database.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;

import androidx.room.util.DBUtil;

import ru.telvolin.music.users_content_storage_api.models.StorageType;
import ru.telvolin.music.userscontentstorage.database.models.views.PlaylistMView;

// Shared callable for the DAO's playlist queries; queryKind tells which query it serves.
public final class PlaylistMViewDao_Impl$1 implements Callable<List<PlaylistMView>> {
    /**
     * Kinds 0 to 5 come from the DAO's Single and Observable methods, and 6 takes the default
     * branches. Both call and finalize switch on this value, but every branch runs identical
     * steps, so the SQL actually executed is decided only by the statement.
     */
    public final int queryKind;
    /**
     * Read by call for its __db, to run the query, and its __converters, for storage type and
     * timestamp columns. The callable therefore depends on those package-private fields staying
     * visible in this package.
     */
    public final PlaylistMViewDao_Impl dao;
    /**
     * The bound query, handed over unreleased by the DAO. call never releases it, so each run
     * reuses the same bound arguments, which matters for Observable and Flow callers that run it
     * more than once.
     */
    public final RoomSQLiteQuery statement;

    /**
     * Stores all three values without checks. A null DAO would only fail later, as a
     * NullPointerException when call reads its database.
     */
    public PlaylistMViewDao_Impl$1(PlaylistMViewDao_Impl playlistMViewDao_Impl, RoomSQLiteQuery roomSQLiteQuery, int i) {
        this.queryKind = i;
        this.dao = playlistMViewDao_Impl;
        this.statement = roomSQLiteQuery;
    }

    // The statement is released only once this callable is collected.
    @Override
    public final void finalize() {
        // Each case, including the default, does the same single release. A new kind therefore
        // needs no new branch here, and the statement is freed exactly once per callable.
        switch (this.queryKind) {
            case 0:
                // Kind 0, from the uid-filtered getAllPlaylists.
                this.statement.release();
                return;
            case 1:
                // Kind 1, from getAllPlaylists with no uid.
                this.statement.release();
                return;
            case 2:
                // Kind 2, from getPlaylists by uid and sync type.
                this.statement.release();
                return;
            case 3:
                // Kind 3, from getMineAndFavouritesPlaylists.
                this.statement.release();
                return;
            case 4:
                // Kind 4, from getAllPlaylistsSortedDataCreated.
                this.statement.release();
                return;
            case 5:
                // Kind 5, from getLikedPlaylistsByLastTwoMonth.
                this.statement.release();
                return;
            default:
                // Reached by kind 6 from getAllPlaylistsFlow, and by any value not listed above.
                this.statement.release();
                return;
        }
    }

    /**
     * Runs on whatever thread the Rx or coroutine wrapper picks. For Observable and Flow callers
     * it can run again after each change to playlist_mview, so only the cursor is closed per run
     * while the statement stays bound.
     */
    @Override // java.util.concurrent.Callable
    public final List<PlaylistMView> call() {
        // An unknown or negative kind is not rejected; it falls to the default branch, which maps
        // rows exactly like the numbered ones.
        switch (this.queryKind) {
            // Kind 0 serves getAllPlaylists(uid). Rows arrive in the SQL's ORDER BY, and the loop
            // keeps that order in the list.
            case 0: {
                PlaylistMViewDao_Impl impl = this.dao;
                // Queries the DAO's database with the bound statement. The finally below closes
                // the cursor even if a column lookup or a converter throws partway through.
                Cursor cursor = DBUtil.query(impl.__db, this.statement, false);
                try {
                    // Indices are looked up once per run by column name, not position, so a SELECT
                    // * with a different column order still maps correctly. A missing column
                    // throws before any row is read, and no partial list is returned.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int originalIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "original_id");
                    int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
                    int loginIndex = CursorUtil.getColumnIndexOrThrow(cursor, "login");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int nameSurrogateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name_surrogate");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int storageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storage_type");
                    int revisionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "revision");
                    int createdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created");
                    int modifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modified");
                    int likedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "liked");
                    int visibilityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "visibility");
                    int syncIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sync");
                    int coverInfoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cover_info");
                    int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
                    int pinnedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pinned");
                    int tracksIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tracks");
                    int tracksStaleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tracks_stale");
                    int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                    int tracksCachedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tracks_cached");
                    int catalogTracksCachedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "catalog_tracks_cached");
                    // Presized to the row count. A query matching nothing gives an empty list,
                    // never null.
                    ArrayList<PlaylistMView> playlists = new ArrayList<>(cursor.getCount());
                    // The cursor starts before the first row, so moveToNext visits each row once
                    // and returns false after the last.
                    while (cursor.moveToNext()) {
                        // _id is read with getLong and no null check, because the model takes a
                        // primitive long here.
                        long id = cursor.getLong(idIndex);
                        // Each nullable text column is tested with isNull first, so a SQL NULL
                        // becomes a Java null instead of whatever getString would give.
                        String originalId = cursor.isNull(originalIdIndex) ? null : cursor.getString(originalIdIndex);
                        String uid = cursor.isNull(uidIndex) ? null : cursor.getString(uidIndex);
                        String login = cursor.isNull(loginIndex) ? null : cursor.getString(loginIndex);
                        String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                        String nameSurrogate = cursor.isNull(nameSurrogateIndex) ? null : cursor.getString(nameSurrogateIndex);
                        String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                        // The storage_type text, or null for a NULL column, goes through the
                        // shared converter. What a null or unrecognised value becomes is decided
                        // inside that converter.
                        StorageType storageType = impl.__converters.storageTypeStrToStorageType(cursor.isNull(storageTypeIndex) ? null : cursor.getString(storageTypeIndex));
                        // Integer.valueOf boxes only non-NULL values. A NULL revision stays null,
                        // which the model can tell apart from a stored 0.
                        Integer revision = cursor.isNull(revisionIndex) ? null : Integer.valueOf(cursor.getInt(revisionIndex));
                        // Timestamp columns are read as a boxed Long, or null, and then handed to
                        // fromTimestamp. modified and liked on the next lines take the same two
                        // steps.
                        Date created = impl.__converters.fromTimestamp(cursor.isNull(createdIndex) ? null : Long.valueOf(cursor.getLong(createdIndex)));
                        Date modified = impl.__converters.fromTimestamp(cursor.isNull(modifiedIndex) ? null : Long.valueOf(cursor.getLong(modifiedIndex)));
                        Date liked = impl.__converters.fromTimestamp(cursor.isNull(likedIndex) ? null : Long.valueOf(cursor.getLong(likedIndex)));
                        String visibility = cursor.isNull(visibilityIndex) ? null : cursor.getString(visibilityIndex);
                        Integer sync = cursor.isNull(syncIndex) ? null : Integer.valueOf(cursor.getInt(syncIndex));
                        String coverInfo = cursor.isNull(coverInfoIndex) ? null : cursor.getString(coverInfoIndex);
                        Integer position = cursor.isNull(positionIndex) ? null : Integer.valueOf(cursor.getInt(positionIndex));
                        // pinned is read as a plain int with no null check, since the model takes
                        // a primitive. The last five values are boxed, with duration as Long and
                        // the rest as Integer. Argument order must match the PlaylistMView
                        // constructor exactly: tracks, tracksStale, tracksCached and
                        // catalogTracksCached are all Integer, so a swap would still compile.
                        playlists.add(new PlaylistMView(id, originalId, uid, login, name, nameSurrogate, description, storageType, revision, created, modified, liked, visibility, sync, coverInfo, position, cursor.getInt(pinnedIndex), cursor.isNull(tracksIndex) ? null : Integer.valueOf(cursor.getInt(tracksIndex)), cursor.isNull(tracksStaleIndex) ? null : Integer.valueOf(cursor.getInt(tracksStaleIndex)), cursor.isNull(durationIndex) ? null : Long.valueOf(cursor.getLong(durationIndex)), cursor.isNull(tracksCachedIndex) ? null : Integer.valueOf(cursor.getInt(tracksCachedIndex)), cursor.isNull(catalogTracksCachedIndex) ? null : Integer.valueOf(cursor.getInt(catalogTracksCachedIndex))));
                    }
                    // Returning from inside try still runs finally, so the cursor is closed before
                    // the caller gets the list.
                    return playlists;
                } finally {
                    // Only the cursor is closed; the statement is kept for later runs and freed in
                    // finalize.
                    cursor.close();
                }
            }
            // Kind 1 serves getAllPlaylists() across all uids. The mapping is the same as kind 0,
            // so any column change in playlist_mview must be made in every branch alike.
            case 1: {
                PlaylistMViewDao_Impl impl = this.dao;
                // This statement was acquired with zero arguments, so nothing is bound; the same
                // rows come back on every run until the table changes.
                Cursor cursor = DBUtil.query(impl.__db, this.statement, false);
                try {
                    // A column renamed in the view fails here by name, as in every other branch,
                    // rather than reading the wrong column.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int originalIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "original_id");
                    int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
                    int loginIndex = CursorUtil.getColumnIndexOrThrow(cursor, "login");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int nameSurrogateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name_surrogate");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int storageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storage_type");
                    int revisionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "revision");
                    int createdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created");
                    int modifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modified");
                    int likedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "liked");
                    int visibilityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "visibility");
                    int syncIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sync");
                    int coverInfoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cover_info");
                    int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
                    int pinnedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pinned");
                    int tracksIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tracks");
                    int tracksStaleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tracks_stale");
                    int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                    int tracksCachedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tracks_cached");
                    int catalogTracksCachedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "catalog_tracks_cached");
                    // Same presizing as above; with, say, 12 matching rows the list is allocated
                    // for 12 and never grows.
                    ArrayList<PlaylistMView> playlists = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Worked row: _id 7, revision NULL, position 3 gives a model with id 7L,
                        // revision null and position 3.
                        long id = cursor.getLong(idIndex);
                        String originalId = cursor.isNull(originalIdIndex) ? null : cursor.getString(originalIdIndex);
                        String uid = cursor.isNull(uidIndex) ? null : cursor.getString(uidIndex);
                        String login = cursor.isNull(loginIndex) ? null : cursor.getString(loginIndex);
                        String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                        String nameSurrogate = cursor.isNull(nameSurrogateIndex) ? null : cursor.getString(nameSurrogateIndex);
                        String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                        // Shares the DAO's single Converters instance, so the converter is not
                        // created per row or per run.
                        StorageType storageType = impl.__converters.storageTypeStrToStorageType(cursor.isNull(storageTypeIndex) ? null : cursor.getString(storageTypeIndex));
                        Integer revision = cursor.isNull(revisionIndex) ? null : Integer.valueOf(cursor.getInt(revisionIndex));
                        Date created = impl.__converters.fromTimestamp(cursor.isNull(createdIndex) ? null : Long.valueOf(cursor.getLong(createdIndex)));
                        Date modified = impl.__converters.fromTimestamp(cursor.isNull(modifiedIndex) ? null : Long.valueOf(cursor.getLong(modifiedIndex)));
                        // A NULL liked column passes null into fromTimestamp; the Date it yields
                        // for that case comes from the converter, not this code.
                        Date liked = impl.__converters.fromTimestamp(cursor.isNull(likedIndex) ? null : Long.valueOf(cursor.getLong(likedIndex)));
                        String visibility = cursor.isNull(visibilityIndex) ? null : cursor.getString(visibilityIndex);
                        Integer sync = cursor.isNull(syncIndex) ? null : Integer.valueOf(cursor.getInt(syncIndex));
                        String coverInfo = cursor.isNull(coverInfoIndex) ? null : cursor.getString(coverInfoIndex);
                        Integer position = cursor.isNull(positionIndex) ? null : Integer.valueOf(cursor.getInt(positionIndex));
                        // Worked row: tracks NULL, tracks_stale 2 and duration 185000 give tracks
                        // null, tracksStale 2 and duration 185000L.
                        playlists.add(new PlaylistMView(id, originalId, uid, login, name, nameSurrogate, description, storageType, revision, created, modified, liked, visibility, sync, coverInfo, position, cursor.getInt(pinnedIndex), cursor.isNull(tracksIndex) ? null : Integer.valueOf(cursor.getInt(tracksIndex)), cursor.isNull(tracksStaleIndex) ? null : Integer.valueOf(cursor.getInt(tracksStaleIndex)), cursor.isNull(durationIndex) ? null : Long.valueOf(cursor.getLong(durationIndex)), cursor.isNull(tracksCachedIndex) ? null : Integer.valueOf(cursor.getInt(tracksCachedIndex)), cursor.isNull(catalogTracksCachedIndex) ? null : Integer.valueOf(cursor.getInt(catalogTracksCachedIndex))));
                    }
                    return playlists;
                } finally {
                    // Closed per run; the kind 1 statement itself stays bound.
                    cursor.close();
                }
            }
            // Kind 2 serves getPlaylists(uid, type), with two bound arguments: the uid, and the
            // type compared to sync. The mapping is identical to kind 0.
            case 2: {
                PlaylistMViewDao_Impl impl = this.dao;
                // Each run reads the same bound uid and type; they cannot change after the DAO
                // hands the statement over.
                Cursor cursor = DBUtil.query(impl.__db, this.statement, false);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int originalIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "original_id");
                    int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
                    int loginIndex = CursorUtil.getColumnIndexOrThrow(cursor, "login");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int nameSurrogateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name_surrogate");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int storageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storage_type");
                    int revisionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "revision");
                    int createdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created");
                    int modifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modified");
                    int likedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "liked");
                    int visibilityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "visibility");
                    int syncIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sync");
                    int coverInfoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cover_info");
                    int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
                    int pinnedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pinned");
                    int tracksIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tracks");
                    int tracksStaleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tracks_stale");
                    int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                    int tracksCachedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tracks_cached");
                    int catalogTracksCachedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "catalog_tracks_cached");
                    // The row count here is whatever matches uid and sync exactly; no rows means
                    // an empty list.
                    ArrayList<PlaylistMView> playlists = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idIndex);
                        String originalId = cursor.isNull(originalIdIndex) ? null : cursor.getString(originalIdIndex);
                        String uid = cursor.isNull(uidIndex) ? null : cursor.getString(uidIndex);
                        String login = cursor.isNull(loginIndex) ? null : cursor.getString(loginIndex);
                        String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                        String nameSurrogate = cursor.isNull(nameSurrogateIndex) ? null : cursor.getString(nameSurrogateIndex);
                        String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                        StorageType storageType = impl.__converters.storageTypeStrToStorageType(cursor.isNull(storageTypeIndex) ? null : cursor.getString(storageTypeIndex));
                        Integer revision = cursor.isNull(revisionIndex) ? null : Integer.valueOf(cursor.getInt(revisionIndex));
                        Date created = impl.__converters.fromTimestamp(cursor.isNull(createdIndex) ? null : Long.valueOf(cursor.getLong(createdIndex)));
                        Date modified = impl.__converters.fromTimestamp(cursor.isNull(modifiedIndex) ? null : Long.valueOf(cursor.getLong(modifiedIndex)));
                        Date liked = impl.__converters.fromTimestamp(cursor.isNull(likedIndex) ? null : Long.valueOf(cursor.getLong(likedIndex)));
                        String visibility = cursor.isNull(visibilityIndex) ? null : cursor.getString(visibilityIndex);
                        // sync is still read as a nullable Integer, even though this query filters
                        // it to a bound value, because the mapping is shared by every kind.
                        Integer sync = cursor.isNull(syncIndex) ? null : Integer.valueOf(cursor.getInt(syncIndex));
                        String coverInfo = cursor.isNull(coverInfoIndex) ? null : cursor.getString(coverInfoIndex);
                        Integer position = cursor.isNull(positionIndex) ? null : Integer.valueOf(cursor.getInt(positionIndex));
                        playlists.add(new PlaylistMView(id, originalId, uid, login, name, nameSurrogate, description, storageType, revision, created, modified, liked, visibility, sync, coverInfo, position, cursor.getInt(pinnedIndex), cursor.isNull(tracksIndex) ? null : Integer.valueOf(cursor.getInt(tracksIndex)), cursor.isNull(tracksStaleIndex) ? null : Integer.valueOf(cursor.getInt(tracksStaleIndex)), cursor.isNull(durationIndex) ? null : Long.valueOf(cursor.getLong(durationIndex)), cursor.isNull(tracksCachedIndex) ? null : Integer.valueOf(cursor.getInt(tracksCachedIndex)), cursor.isNull(catalogTracksCachedIndex) ? null : Integer.valueOf(cursor.getInt(catalogTracksCachedIndex))));
                    }
                    // List order is whatever SQLite yields, since the kind 2 SQL has no ORDER BY.
                    return playlists;
                } finally {
                    cursor.close();
                }
            }
            // Kind 3 serves getMineAndFavouritesPlaylists. Rows come newest created first, and
            // appending keeps that order.
            case 3: {
                PlaylistMViewDao_Impl impl = this.dao;
                // Runs through DBUtil on the DAO's database, like every branch, so the same cursor
                // rules apply.
                Cursor cursor = DBUtil.query(impl.__db, this.statement, false);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int originalIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "original_id");
                    int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
                    int loginIndex = CursorUtil.getColumnIndexOrThrow(cursor, "login");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int nameSurrogateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name_surrogate");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int storageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storage_type");
                    int revisionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "revision");
                    int createdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created");
                    int modifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modified");
                    int likedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "liked");
                    int visibilityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "visibility");
                    int syncIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sync");
                    int coverInfoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cover_info");
                    int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
                    int pinnedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pinned");
                    int tracksIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tracks");
                    int tracksStaleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tracks_stale");
                    int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                    int tracksCachedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tracks_cached");
                    int catalogTracksCachedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "catalog_tracks_cached");
                    // The list holds every row the query returns; nothing is filtered or
                    // deduplicated in Java.
                    ArrayList<PlaylistMView> playlists = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idIndex);
                        String originalId = cursor.isNull(originalIdIndex) ? null : cursor.getString(originalIdIndex);
                        String uid = cursor.isNull(uidIndex) ? null : cursor.getString(uidIndex);
                        String login = cursor.isNull(loginIndex) ? null : cursor.getString(loginIndex);
                        String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                        String nameSurrogate = cursor.isNull(nameSurrogateIndex) ? null : cursor.getString(nameSurrogateIndex);
                        String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                        StorageType storageType = impl.__converters.storageTypeStrToStorageType(cursor.isNull(storageTypeIndex) ? null : cursor.getString(storageTypeIndex));
                        Integer revision = cursor.isNull(revisionIndex) ? null : Integer.valueOf(cursor.getInt(revisionIndex));
                        // Here created is both the sort key in SQL and a Date in the model; both
                        // come from the same stored timestamp.
                        Date created = impl.__converters.fromTimestamp(cursor.isNull(createdIndex) ? null : Long.valueOf(cursor.getLong(createdIndex)));
                        Date modified = impl.__converters.fromTimestamp(cursor.isNull(modifiedIndex) ? null : Long.valueOf(cursor.getLong(modifiedIndex)));
                        Date liked = impl.__converters.fromTimestamp(cursor.isNull(likedIndex) ? null : Long.valueOf(cursor.getLong(likedIndex)));
                        String visibility = cursor.isNull(visibilityIndex) ? null : cursor.getString(visibilityIndex);
                        Integer sync = cursor.isNull(syncIndex) ? null : Integer.valueOf(cursor.getInt(syncIndex));
                        String coverInfo = cursor.isNull(coverInfoIndex) ? null : cursor.getString(coverInfoIndex);
                        Integer position = cursor.isNull(positionIndex) ? null : Integer.valueOf(cursor.getInt(positionIndex));
                        playlists.add(new PlaylistMView(id, originalId, uid, login, name, nameSurrogate, description, storageType, revision, created, modified, liked, visibility, sync, coverInfo, position, cursor.getInt(pinnedIndex), cursor.isNull(tracksIndex) ? null : Integer.valueOf(cursor.getInt(tracksIndex)), cursor.isNull(tracksStaleIndex) ? null : Integer.valueOf(cursor.getInt(tracksStaleIndex)), cursor.isNull(durationIndex) ? null : Long.valueOf(cursor.getLong(durationIndex)), cursor.isNull(tracksCachedIndex) ? null : Integer.valueOf(cursor.getInt(tracksCachedIndex)), cursor.isNull(catalogTracksCachedIndex) ? null : Integer.valueOf(cursor.getInt(catalogTracksCachedIndex))));
                    }
                    // Returned as a fresh ArrayList on each run, so callers can modify it without
                    // touching later results.
                    return playlists;
                } finally {
                    cursor.close();
                }
            }
            // Kind 4 serves getAllPlaylistsSortedDataCreated. Only the SQL ordering differs from
            // kind 0; the mapping is unchanged.
            case 4: {
                PlaylistMViewDao_Impl impl = this.dao;
                // Uses the uid bound once by the DAO; a null uid was bound as NULL there.
                Cursor cursor = DBUtil.query(impl.__db, this.statement, false);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int originalIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "original_id");
                    int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
                    int loginIndex = CursorUtil.getColumnIndexOrThrow(cursor, "login");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int nameSurrogateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name_surrogate");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int storageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storage_type");
                    int revisionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "revision");
                    int createdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created");
                    int modifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modified");
                    int likedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "liked");
                    int visibilityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "visibility");
                    int syncIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sync");
                    int coverInfoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cover_info");
                    int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
                    int pinnedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pinned");
                    int tracksIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tracks");
                    int tracksStaleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tracks_stale");
                    int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                    int tracksCachedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tracks_cached");
                    int catalogTracksCachedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "catalog_tracks_cached");
                    // Sized from the cursor before the loop; getCount on an empty result is 0,
                    // which is a valid initial capacity.
                    ArrayList<PlaylistMView> playlists = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idIndex);
                        String originalId = cursor.isNull(originalIdIndex) ? null : cursor.getString(originalIdIndex);
                        String uid = cursor.isNull(uidIndex) ? null : cursor.getString(uidIndex);
                        String login = cursor.isNull(loginIndex) ? null : cursor.getString(loginIndex);
                        String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                        String nameSurrogate = cursor.isNull(nameSurrogateIndex) ? null : cursor.getString(nameSurrogateIndex);
                        String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                        StorageType storageType = impl.__converters.storageTypeStrToStorageType(cursor.isNull(storageTypeIndex) ? null : cursor.getString(storageTypeIndex));
                        Integer revision = cursor.isNull(revisionIndex) ? null : Integer.valueOf(cursor.getInt(revisionIndex));
                        Date created = impl.__converters.fromTimestamp(cursor.isNull(createdIndex) ? null : Long.valueOf(cursor.getLong(createdIndex)));
                        Date modified = impl.__converters.fromTimestamp(cursor.isNull(modifiedIndex) ? null : Long.valueOf(cursor.getLong(modifiedIndex)));
                        Date liked = impl.__converters.fromTimestamp(cursor.isNull(likedIndex) ? null : Long.valueOf(cursor.getLong(likedIndex)));
                        String visibility = cursor.isNull(visibilityIndex) ? null : cursor.getString(visibilityIndex);
                        Integer sync = cursor.isNull(syncIndex) ? null : Integer.valueOf(cursor.getInt(syncIndex));
                        String coverInfo = cursor.isNull(coverInfoIndex) ? null : cursor.getString(coverInfoIndex);
                        Integer position = cursor.isNull(positionIndex) ? null : Integer.valueOf(cursor.getInt(positionIndex));
                        // pinned is taken as-is from the int column; rows are not reordered here
                        // by pinned or position.
                        playlists.add(new PlaylistMView(id, originalId, uid, login, name, nameSurrogate, description, storageType, revision, created, modified, liked, visibility, sync, coverInfo, position, cursor.getInt(pinnedIndex), cursor.isNull(tracksIndex) ? null : Integer.valueOf(cursor.getInt(tracksIndex)), cursor.isNull(tracksStaleIndex) ? null : Integer.valueOf(cursor.getInt(tracksStaleIndex)), cursor.isNull(durationIndex) ? null : Long.valueOf(cursor.getLong(durationIndex)), cursor.isNull(tracksCachedIndex) ? null : Integer.valueOf(cursor.getInt(tracksCachedIndex)), cursor.isNull(catalogTracksCachedIndex) ? null : Integer.valueOf(cursor.getInt(catalogTracksCachedIndex))));
                    }
                    return playlists;
                } finally {
                    // The cursor is closed even when building a model throws, so a failed run
                    // leaks no cursor.
                    cursor.close();
                }
            }
            // Kind 5 serves getLikedPlaylistsByLastTwoMonth through an Observable, so this branch
            // can run many times on one statement, once per change notification.
            case 5: {
                PlaylistMViewDao_Impl impl = this.dao;
                // Each rerun opens a fresh cursor over the same bound date and uid, so results
                // change only when the stored rows change.
                Cursor cursor = DBUtil.query(impl.__db, this.statement, false);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int originalIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "original_id");
                    int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
                    int loginIndex = CursorUtil.getColumnIndexOrThrow(cursor, "login");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int nameSurrogateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name_surrogate");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int storageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storage_type");
                    int revisionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "revision");
                    int createdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created");
                    int modifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modified");
                    int likedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "liked");
                    int visibilityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "visibility");
                    int syncIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sync");
                    int coverInfoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cover_info");
                    int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
                    int pinnedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pinned");
                    int tracksIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tracks");
                    int tracksStaleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tracks_stale");
                    int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                    int tracksCachedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tracks_cached");
                    int catalogTracksCachedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "catalog_tracks_cached");
                    // An Observable rerun builds a new list each time, without reusing the
                    // previous emission.
                    ArrayList<PlaylistMView> playlists = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idIndex);
                        String originalId = cursor.isNull(originalIdIndex) ? null : cursor.getString(originalIdIndex);
                        String uid = cursor.isNull(uidIndex) ? null : cursor.getString(uidIndex);
                        String login = cursor.isNull(loginIndex) ? null : cursor.getString(loginIndex);
                        String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                        String nameSurrogate = cursor.isNull(nameSurrogateIndex) ? null : cursor.getString(nameSurrogateIndex);
                        String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                        StorageType storageType = impl.__converters.storageTypeStrToStorageType(cursor.isNull(storageTypeIndex) ? null : cursor.getString(storageTypeIndex));
                        Integer revision = cursor.isNull(revisionIndex) ? null : Integer.valueOf(cursor.getInt(revisionIndex));
                        // The bound date filters on created in SQL; here created is only read back
                        // and converted.
                        Date created = impl.__converters.fromTimestamp(cursor.isNull(createdIndex) ? null : Long.valueOf(cursor.getLong(createdIndex)));
                        Date modified = impl.__converters.fromTimestamp(cursor.isNull(modifiedIndex) ? null : Long.valueOf(cursor.getLong(modifiedIndex)));
                        Date liked = impl.__converters.fromTimestamp(cursor.isNull(likedIndex) ? null : Long.valueOf(cursor.getLong(likedIndex)));
                        String visibility = cursor.isNull(visibilityIndex) ? null : cursor.getString(visibilityIndex);
                        Integer sync = cursor.isNull(syncIndex) ? null : Integer.valueOf(cursor.getInt(syncIndex));
                        String coverInfo = cursor.isNull(coverInfoIndex) ? null : cursor.getString(coverInfoIndex);
                        Integer position = cursor.isNull(positionIndex) ? null : Integer.valueOf(cursor.getInt(positionIndex));
                        playlists.add(new PlaylistMView(id, originalId, uid, login, name, nameSurrogate, description, storageType, revision, created, modified, liked, visibility, sync, coverInfo, position, cursor.getInt(pinnedIndex), cursor.isNull(tracksIndex) ? null : Integer.valueOf(cursor.getInt(tracksIndex)), cursor.isNull(tracksStaleIndex) ? null : Integer.valueOf(cursor.getInt(tracksStaleIndex)), cursor.isNull(durationIndex) ? null : Long.valueOf(cursor.getLong(durationIndex)), cursor.isNull(tracksCachedIndex) ? null : Integer.valueOf(cursor.getInt(tracksCachedIndex)), cursor.isNull(catalogTracksCachedIndex) ? null : Integer.valueOf(cursor.getInt(catalogTracksCachedIndex))));
                    }
                    // Rows come newest created first, matching the query's ORDER BY.
                    return playlists;
                } finally {
                    cursor.close();
                }
            }
            // Reached by kind 6 from getAllPlaylistsFlow, and by any other kind. The Flow may run
            // it again after each change to playlist_mview.
            default: {
                PlaylistMViewDao_Impl impl = this.dao;
                // Zero bound arguments, so each Flow rerun executes the identical query.
                Cursor cursor = DBUtil.query(impl.__db, this.statement, false);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int originalIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "original_id");
                    int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
                    int loginIndex = CursorUtil.getColumnIndexOrThrow(cursor, "login");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int nameSurrogateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name_surrogate");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int storageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storage_type");
                    int revisionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "revision");
                    int createdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created");
                    int modifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modified");
                    int likedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "liked");
                    int visibilityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "visibility");
                    int syncIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sync");
                    int coverInfoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cover_info");
                    int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
                    int pinnedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pinned");
                    int tracksIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tracks");
                    int tracksStaleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tracks_stale");
                    int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                    int tracksCachedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tracks_cached");
                    int catalogTracksCachedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "catalog_tracks_cached");
                    // Each emission is a separately allocated list; an empty table gives an empty
                    // list rather than no emission from this code.
                    ArrayList<PlaylistMView> playlists = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idIndex);
                        String originalId = cursor.isNull(originalIdIndex) ? null : cursor.getString(originalIdIndex);
                        String uid = cursor.isNull(uidIndex) ? null : cursor.getString(uidIndex);
                        String login = cursor.isNull(loginIndex) ? null : cursor.getString(loginIndex);
                        String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                        String nameSurrogate = cursor.isNull(nameSurrogateIndex) ? null : cursor.getString(nameSurrogateIndex);
                        String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                        StorageType storageType = impl.__converters.storageTypeStrToStorageType(cursor.isNull(storageTypeIndex) ? null : cursor.getString(storageTypeIndex));
                        Integer revision = cursor.isNull(revisionIndex) ? null : Integer.valueOf(cursor.getInt(revisionIndex));
                        Date created = impl.__converters.fromTimestamp(cursor.isNull(createdIndex) ? null : Long.valueOf(cursor.getLong(createdIndex)));
                        Date modified = impl.__converters.fromTimestamp(cursor.isNull(modifiedIndex) ? null : Long.valueOf(cursor.getLong(modifiedIndex)));
                        Date liked = impl.__converters.fromTimestamp(cursor.isNull(likedIndex) ? null : Long.valueOf(cursor.getLong(likedIndex)));
                        String visibility = cursor.isNull(visibilityIndex) ? null : cursor.getString(visibilityIndex);
                        Integer sync = cursor.isNull(syncIndex) ? null : Integer.valueOf(cursor.getInt(syncIndex));
                        String coverInfo = cursor.isNull(coverInfoIndex) ? null : cursor.getString(coverInfoIndex);
                        Integer position = cursor.isNull(positionIndex) ? null : Integer.valueOf(cursor.getInt(positionIndex));
                        // The model is built from the same 22 columns in the same order as every
                        // other branch.
                        playlists.add(new PlaylistMView(id, originalId, uid, login, name, nameSurrogate, description, storageType, revision, created, modified, liked, visibility, sync, coverInfo, position, cursor.getInt(pinnedIndex), cursor.isNull(tracksIndex) ? null : Integer.valueOf(cursor.getInt(tracksIndex)), cursor.isNull(tracksStaleIndex) ? null : Integer.valueOf(cursor.getInt(tracksStaleIndex)), cursor.isNull(durationIndex) ? null : Long.valueOf(cursor.getLong(durationIndex)), cursor.isNull(tracksCachedIndex) ? null : Integer.valueOf(cursor.getInt(tracksCachedIndex)), cursor.isNull(catalogTracksCachedIndex) ? null : Integer.valueOf(cursor.getInt(catalogTracksCachedIndex))));
                    }
                    // No ORDER BY in the Flow's SQL, so the list order is whatever SQLite returns.
                    return playlists;
                } finally {
                    // Closed per run; the statement remains bound for the Flow's next run and is
                    // released in finalize.
                    cursor.close();
                }
            }
        }
    }
}
