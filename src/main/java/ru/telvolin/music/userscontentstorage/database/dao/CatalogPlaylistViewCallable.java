/*
 * Runs a prepared Room query against the DAO's database and turns each result row into a
 * CatalogPlaylistView, returning the rows in cursor order as a new ArrayList. The constructor
 * stores the DAO, the query and a variant number. call() dispatches on that number either to one
 * of two private readers or to execute(), which switches on the same number again. Every path ends
 * in one of five identical read loops that look up 26 columns by name and convert nullable values
 * through the DAO's shared converters. Nothing in call() releases the query; only finalize() does,
 * so call() can run more than once on one instance.
 */
package ru.telvolin.music.userscontentstorage.database.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;

import androidx.room.util.DBUtil;

import ru.telvolin.music.users_content_storage_api.models.StorageType;
import ru.telvolin.music.userscontentstorage.database.models.views.CatalogPlaylistView;

/**
 * Implements Callable so that whatever holds the instance decides when and on which thread the
 * query runs. Its only state is three final fields, and each call() builds and returns a fresh
 * list.
 */
public final class CatalogPlaylistViewCallable implements Callable<ArrayList<CatalogPlaylistView>> {
    // Selects which DAO query this callable serves; every variant maps the rows the same way.
    public final int variant;
    /**
     * Supplies the two DAO members the read loops use: __db, the database the query runs against,
     * and __converters, which turns stored longs into Dates and stored strings into StorageType
     * values. Every call on this instance shares both.
     */
    public final CatalogPlaylistViewDao_Impl daoImpl;
    /**
     * The bound query that each read loop runs. The read loops never release it, so it stays
     * usable across repeated calls until finalize() releases it.
     */
    public final RoomSQLiteQuery statement;

    /**
     * The arguments arrive as DAO, query, variant but are stored variant first. The number is not
     * checked. Any value other than 0 to 3 reaches the default branches, so variant 7 goes from
     * call() to execute() and then into execute's default block.
     */
    public CatalogPlaylistViewCallable(CatalogPlaylistViewDao_Impl catalogPlaylistViewDao_Impl, RoomSQLiteQuery roomSQLiteQuery, int i) {
        this.variant = i;
        this.daoImpl = catalogPlaylistViewDao_Impl;
        this.statement = roomSQLiteQuery;
    }

    /**
     * Returns the mapped rows for the stored variant. Cases 2, 3 and default do not read rows
     * here; they delegate to execute(), whose own switch on the same field picks the matching
     * block. Variant 2 therefore ends in execute's case 2 block, not in a shared loop.
     */
    @Override // java.util.concurrent.Callable
    public final ArrayList<CatalogPlaylistView> call() {
        // The variant never changes after construction, so this switch and the one in execute()
        // always agree on the branch for one instance.
        switch (this.variant) {
            case 0:
                return readViewsFirst();
            case 1:
                return readViewsSecond();
            case 2:
                return execute();
            case 3:
                return execute();
            default:
                return execute();
        }
    }

    /**
     * Overrides Object.finalize, so this runs only when the garbage collector finalizes the
     * callable, not at any point the caller controls. All five branches do the same thing: release
     * the query, after which it must not be bound or run again.
     */
    @Override
    public final void finalize() {
        // The switch has no effect on the outcome, since every branch, including default, calls
        // release() on the same statement.
        switch (this.variant) {
            case 0:
                this.statement.release();
                break;
            case 1:
                this.statement.release();
                break;
            case 2:
                this.statement.release();
                break;
            case 3:
                this.statement.release();
                break;
            default:
                this.statement.release();
                break;
        }
    }

    /**
     * Public entry that call() uses for variants 2, 3 and above, and that can be called directly.
     * Variants 0 and 1 forward to the private readers, so execute() and call() give the same rows
     * for any variant.
     */
    public final ArrayList execute() {
        // Local copies of the two fields, read once before the switch and shared by the three
        // inline read blocks below.
        RoomSQLiteQuery roomQuery = this.statement;
        CatalogPlaylistViewDao_Impl dao = this.daoImpl;
        switch (this.variant) {
            case 0:
                return readViewsFirst();
            case 1:
                return readViewsSecond();
            case 2: {
                // The false argument to Room's DBUtil.query asks Room not to copy the result into
                // memory first. The loop reads straight from the returned cursor, so it must be
                // closed in the finally block below.
                Cursor cursor = DBUtil.query(dao.__db, roomQuery, false);
                try {
                    // Column positions are resolved once, by name, before any row is read. If the
                    // query's result lacks a name, getColumnIndexOrThrow throws before the loop
                    // starts, and the finally block still closes the cursor. Renaming a column in
                    // the SQL requires the same change here and in the other four copies.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int playlistIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "playlist_id");
                    int keyIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "keyId");
                    int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    int positionPlaylistIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position_playlist");
                    int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int nameSurrogateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name_surrogate");
                    int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
                    int originalIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "original_id");
                    int explicitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
                    int storageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storage_type");
                    int tokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "token");
                    int availableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "available");
                    int backgroundVideoUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "background_video_uri");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int publishDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publish_date");
                    int albumIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "album_id");
                    int albumNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "album_name");
                    int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
                    int volIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vol");
                    int artistIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "artist_id");
                    int artistNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "artist_name");
                    int originalReleaseYearIndex = CursorUtil.getColumnIndexOrThrow(cursor, "original_release_year");
                    int coverUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cover_uri");
                    int isPermanentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_permanent");
                    // Presizes the list to the row count. A result of three rows gives a capacity
                    // of 3, and an empty result gives an empty list rather than null.
                    ArrayList views = new ArrayList(cursor.getCount());
                    // A fresh cursor sits before its first row, so the first moveToNext() lands on
                    // row one. With no rows the body never runs.
                    while (cursor.moveToNext()) {
                        // _id is the only column read with no isNull check, so the code treats it
                        // as always present and stores it as a primitive int.
                        int id = cursor.getInt(idIndex);
                        // Nullable integer columns follow one pattern. SQL NULL becomes a Java
                        // null rather than the 0 that getInt would give, so callers can tell a
                        // missing value from zero.
                        Integer playlistId = cursor.isNull(playlistIdIndex) ? null : Integer.valueOf(cursor.getInt(playlistIdIndex));
                        Integer keyId = cursor.isNull(keyIdIndex) ? null : Integer.valueOf(cursor.getInt(keyIdIndex));
                        // The stored value is passed to the converter as a boxed Long, or as null
                        // when the column is NULL, so the converter decides what a missing
                        // timestamp becomes.
                        Date timestamp = dao.__converters.fromTimestamp(cursor.isNull(timestampIndex) ? null : Long.valueOf(cursor.getLong(timestampIndex)));
                        Integer positionPlaylist = cursor.isNull(positionPlaylistIndex) ? null : Integer.valueOf(cursor.getInt(positionPlaylistIndex));
                        Integer duration = cursor.isNull(durationIndex) ? null : Integer.valueOf(cursor.getInt(durationIndex));
                        String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                        String nameSurrogate = cursor.isNull(nameSurrogateIndex) ? null : cursor.getString(nameSurrogateIndex);
                        String version = cursor.isNull(versionIndex) ? null : cursor.getString(versionIndex);
                        String originalId = cursor.isNull(originalIdIndex) ? null : cursor.getString(originalIdIndex);
                        // The flag is first read as a nullable Integer so that NULL can stay
                        // distinct from false.
                        Integer explicitValue = cursor.isNull(explicitIndex) ? null : Integer.valueOf(cursor.getInt(explicitIndex));
                        // Any non-zero value counts as true: 1 or 5 gives TRUE, 0 gives FALSE, and
                        // NULL stays null.
                        Boolean explicit = explicitValue == null ? null : Boolean.valueOf(explicitValue.intValue() != 0);
                        String storageTypeSource = cursor.isNull(storageTypeIndex) ? null : cursor.getString(storageTypeIndex);
                        // The raw string, possibly null, goes unchanged to the shared converter.
                        // The mapping from text to StorageType lives there, not here.
                        StorageType storageType = dao.__converters.storageTypeStrToStorageType(storageTypeSource);
                        String token = cursor.isNull(tokenIndex) ? null : cursor.getString(tokenIndex);
                        String available = cursor.isNull(availableIndex) ? null : cursor.getString(availableIndex);
                        String backgroundVideoUri = cursor.isNull(backgroundVideoUriIndex) ? null : cursor.getString(backgroundVideoUriIndex);
                        String type = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
                        Date publishDate = dao.__converters.fromTimestamp(cursor.isNull(publishDateIndex) ? null : Long.valueOf(cursor.getLong(publishDateIndex)));
                        String albumId = cursor.isNull(albumIdIndex) ? null : cursor.getString(albumIdIndex);
                        String albumName = cursor.isNull(albumNameIndex) ? null : cursor.getString(albumNameIndex);
                        Integer position = cursor.isNull(positionIndex) ? null : Integer.valueOf(cursor.getInt(positionIndex));
                        Integer vol = cursor.isNull(volIndex) ? null : Integer.valueOf(cursor.getInt(volIndex));
                        String artistId = cursor.isNull(artistIdIndex) ? null : cursor.getString(artistIdIndex);
                        String artistName = cursor.isNull(artistNameIndex) ? null : cursor.getString(artistNameIndex);
                        String originalReleaseYear = cursor.isNull(originalReleaseYearIndex) ? null : cursor.getString(originalReleaseYearIndex);
                        String coverUri = cursor.isNull(coverUriIndex) ? null : cursor.getString(coverUriIndex);
                        Integer isPermanentValue = cursor.isNull(isPermanentIndex) ? null : Integer.valueOf(cursor.getInt(isPermanentIndex));
                        // The constructor takes its arguments by position, in the same order as
                        // the column lookups above. Reordering any argument silently swaps fields
                        // of the same type, such as the many String columns. is_permanent is
                        // converted inline using the same non-zero rule as explicit.
                        views.add(new CatalogPlaylistView(id, playlistId, keyId, timestamp, positionPlaylist, duration, name, nameSurrogate, version, originalId, explicit, storageType, token, available, backgroundVideoUri, type, publishDate, albumId, albumName, position, vol, artistId, artistName, originalReleaseYear, coverUri, isPermanentValue == null ? null : Boolean.valueOf(isPermanentValue.intValue() != 0)));
                    }
                    // The list is returned from inside try, and the finally block still closes the
                    // cursor before control leaves the method.
                    return views;
                } finally {
                    // Runs on both normal return and exception, so a missing column or a converter
                    // failure still closes the cursor.
                    cursor.close();
                }
            }
            // Identical to the case 2 block in query, columns and mapping. Any change to one of
            // the five copies must be repeated in the others, or variants will return different
            // objects for the same row.
            case 3: {
                // Each variant opens its own cursor from the shared statement, so separate calls
                // do not share cursor state.
                Cursor cursor = DBUtil.query(dao.__db, roomQuery, false);
                try {
                    // Lookup order does not have to match the SELECT order. Each index is whatever
                    // position the name has in the result, and the loop uses only these saved
                    // indices.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int playlistIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "playlist_id");
                    int keyIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "keyId");
                    int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    int positionPlaylistIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position_playlist");
                    int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int nameSurrogateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name_surrogate");
                    int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
                    int originalIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "original_id");
                    int explicitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
                    int storageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storage_type");
                    int tokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "token");
                    int availableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "available");
                    int backgroundVideoUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "background_video_uri");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int publishDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publish_date");
                    int albumIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "album_id");
                    int albumNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "album_name");
                    int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
                    int volIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vol");
                    int artistIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "artist_id");
                    int artistNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "artist_name");
                    int originalReleaseYearIndex = CursorUtil.getColumnIndexOrThrow(cursor, "original_release_year");
                    int coverUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cover_uri");
                    int isPermanentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_permanent");
                    // The capacity is taken from the count before iteration, so for this block as
                    // well an empty result returns an empty, non-null list.
                    ArrayList views = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // As in every copy, _id is read without a null guard while all other
                        // columns allow NULL.
                        int id = cursor.getInt(idIndex);
                        Integer playlistId = cursor.isNull(playlistIdIndex) ? null : Integer.valueOf(cursor.getInt(playlistIdIndex));
                        Integer keyId = cursor.isNull(keyIdIndex) ? null : Integer.valueOf(cursor.getInt(keyIdIndex));
                        // Both date columns, timestamp and publish_date, are stored as longs and
                        // go through the same fromTimestamp converter.
                        Date timestamp = dao.__converters.fromTimestamp(cursor.isNull(timestampIndex) ? null : Long.valueOf(cursor.getLong(timestampIndex)));
                        Integer positionPlaylist = cursor.isNull(positionPlaylistIndex) ? null : Integer.valueOf(cursor.getInt(positionPlaylistIndex));
                        Integer duration = cursor.isNull(durationIndex) ? null : Integer.valueOf(cursor.getInt(durationIndex));
                        String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                        String nameSurrogate = cursor.isNull(nameSurrogateIndex) ? null : cursor.getString(nameSurrogateIndex);
                        String version = cursor.isNull(versionIndex) ? null : cursor.getString(versionIndex);
                        String originalId = cursor.isNull(originalIdIndex) ? null : cursor.getString(originalIdIndex);
                        Integer explicitValue = cursor.isNull(explicitIndex) ? null : Integer.valueOf(cursor.getInt(explicitIndex));
                        Boolean explicit = explicitValue == null ? null : Boolean.valueOf(explicitValue.intValue() != 0);
                        String storageTypeSource = cursor.isNull(storageTypeIndex) ? null : cursor.getString(storageTypeIndex);
                        // The converter is called for every row, including rows whose storage_type
                        // is NULL, in which case it receives null.
                        StorageType storageType = dao.__converters.storageTypeStrToStorageType(storageTypeSource);
                        String token = cursor.isNull(tokenIndex) ? null : cursor.getString(tokenIndex);
                        String available = cursor.isNull(availableIndex) ? null : cursor.getString(availableIndex);
                        String backgroundVideoUri = cursor.isNull(backgroundVideoUriIndex) ? null : cursor.getString(backgroundVideoUriIndex);
                        String type = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
                        // publish_date follows the same long-to-Date path as timestamp, with NULL
                        // passed through as null.
                        Date publishDate = dao.__converters.fromTimestamp(cursor.isNull(publishDateIndex) ? null : Long.valueOf(cursor.getLong(publishDateIndex)));
                        String albumId = cursor.isNull(albumIdIndex) ? null : cursor.getString(albumIdIndex);
                        String albumName = cursor.isNull(albumNameIndex) ? null : cursor.getString(albumNameIndex);
                        Integer position = cursor.isNull(positionIndex) ? null : Integer.valueOf(cursor.getInt(positionIndex));
                        Integer vol = cursor.isNull(volIndex) ? null : Integer.valueOf(cursor.getInt(volIndex));
                        String artistId = cursor.isNull(artistIdIndex) ? null : cursor.getString(artistIdIndex);
                        String artistName = cursor.isNull(artistNameIndex) ? null : cursor.getString(artistNameIndex);
                        // original_release_year is read as text, not as an integer, and reaches
                        // the view as a String.
                        String originalReleaseYear = cursor.isNull(originalReleaseYearIndex) ? null : cursor.getString(originalReleaseYearIndex);
                        String coverUri = cursor.isNull(coverUriIndex) ? null : cursor.getString(coverUriIndex);
                        Integer isPermanentValue = cursor.isNull(isPermanentIndex) ? null : Integer.valueOf(cursor.getInt(isPermanentIndex));
                        // One view is appended per row, so the list keeps the cursor's row order.
                        // Whatever ORDER BY the query has carries through unchanged.
                        views.add(new CatalogPlaylistView(id, playlistId, keyId, timestamp, positionPlaylist, duration, name, nameSurrogate, version, originalId, explicit, storageType, token, available, backgroundVideoUri, type, publishDate, albumId, albumName, position, vol, artistId, artistName, originalReleaseYear, coverUri, isPermanentValue == null ? null : Boolean.valueOf(isPermanentValue.intValue() != 0)));
                    }
                    return views;
                } finally {
                    // Closing here, not in the caller, means the returned list holds plain objects
                    // with no link back to the cursor.
                    cursor.close();
                }
            }
            // Reached by any variant other than 0 to 3. It runs the same query and mapping as
            // cases 2 and 3.
            default: {
                // The query runs on the DAO's database with the same no-copy flag as the other
                // blocks.
                Cursor cursor = DBUtil.query(dao.__db, roomQuery, false);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int playlistIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "playlist_id");
                    int keyIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "keyId");
                    int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    int positionPlaylistIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position_playlist");
                    int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int nameSurrogateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name_surrogate");
                    int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
                    int originalIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "original_id");
                    int explicitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
                    int storageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storage_type");
                    int tokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "token");
                    int availableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "available");
                    int backgroundVideoUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "background_video_uri");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int publishDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publish_date");
                    int albumIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "album_id");
                    int albumNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "album_name");
                    int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
                    int volIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vol");
                    int artistIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "artist_id");
                    int artistNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "artist_name");
                    int originalReleaseYearIndex = CursorUtil.getColumnIndexOrThrow(cursor, "original_release_year");
                    int coverUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cover_uri");
                    int isPermanentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_permanent");
                    // The list is sized from the cursor count, as in the other copies.
                    ArrayList views = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        int id = cursor.getInt(idIndex);
                        Integer playlistId = cursor.isNull(playlistIdIndex) ? null : Integer.valueOf(cursor.getInt(playlistIdIndex));
                        Integer keyId = cursor.isNull(keyIdIndex) ? null : Integer.valueOf(cursor.getInt(keyIdIndex));
                        // timestamp is passed as a Long, or as null when the column is NULL, to
                        // the shared converter.
                        Date timestamp = dao.__converters.fromTimestamp(cursor.isNull(timestampIndex) ? null : Long.valueOf(cursor.getLong(timestampIndex)));
                        Integer positionPlaylist = cursor.isNull(positionPlaylistIndex) ? null : Integer.valueOf(cursor.getInt(positionPlaylistIndex));
                        Integer duration = cursor.isNull(durationIndex) ? null : Integer.valueOf(cursor.getInt(durationIndex));
                        String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                        String nameSurrogate = cursor.isNull(nameSurrogateIndex) ? null : cursor.getString(nameSurrogateIndex);
                        String version = cursor.isNull(versionIndex) ? null : cursor.getString(versionIndex);
                        String originalId = cursor.isNull(originalIdIndex) ? null : cursor.getString(originalIdIndex);
                        Integer explicitValue = cursor.isNull(explicitIndex) ? null : Integer.valueOf(cursor.getInt(explicitIndex));
                        // explicit follows the non-zero-is-true rule: 0 gives FALSE, any other
                        // stored number gives TRUE, and NULL gives null.
                        Boolean explicit = explicitValue == null ? null : Boolean.valueOf(explicitValue.intValue() != 0);
                        String storageTypeSource = cursor.isNull(storageTypeIndex) ? null : cursor.getString(storageTypeIndex);
                        StorageType storageType = dao.__converters.storageTypeStrToStorageType(storageTypeSource);
                        String token = cursor.isNull(tokenIndex) ? null : cursor.getString(tokenIndex);
                        String available = cursor.isNull(availableIndex) ? null : cursor.getString(availableIndex);
                        String backgroundVideoUri = cursor.isNull(backgroundVideoUriIndex) ? null : cursor.getString(backgroundVideoUriIndex);
                        String type = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
                        // publish_date goes through the same converter as timestamp.
                        Date publishDate = dao.__converters.fromTimestamp(cursor.isNull(publishDateIndex) ? null : Long.valueOf(cursor.getLong(publishDateIndex)));
                        String albumId = cursor.isNull(albumIdIndex) ? null : cursor.getString(albumIdIndex);
                        String albumName = cursor.isNull(albumNameIndex) ? null : cursor.getString(albumNameIndex);
                        Integer position = cursor.isNull(positionIndex) ? null : Integer.valueOf(cursor.getInt(positionIndex));
                        Integer vol = cursor.isNull(volIndex) ? null : Integer.valueOf(cursor.getInt(volIndex));
                        String artistId = cursor.isNull(artistIdIndex) ? null : cursor.getString(artistIdIndex);
                        String artistName = cursor.isNull(artistNameIndex) ? null : cursor.getString(artistNameIndex);
                        String originalReleaseYear = cursor.isNull(originalReleaseYearIndex) ? null : cursor.getString(originalReleaseYearIndex);
                        String coverUri = cursor.isNull(coverUriIndex) ? null : cursor.getString(coverUriIndex);
                        // is_permanent is read as a nullable Integer here and turned into a
                        // Boolean inside the constructor call below.
                        Integer isPermanentValue = cursor.isNull(isPermanentIndex) ? null : Integer.valueOf(cursor.getInt(isPermanentIndex));
                        // The 26 arguments follow the order of the lookups above. is_permanent
                        // becomes null, TRUE or FALSE with the same rule used for explicit.
                        views.add(new CatalogPlaylistView(id, playlistId, keyId, timestamp, positionPlaylist, duration, name, nameSurrogate, version, originalId, explicit, storageType, token, available, backgroundVideoUri, type, publishDate, albumId, albumName, position, vol, artistId, artistName, originalReleaseYear, coverUri, isPermanentValue == null ? null : Boolean.valueOf(isPermanentValue.intValue() != 0)));
                    }
                    return views;
                } finally {
                    // The finally block closes the cursor on every exit from this block.
                    cursor.close();
                }
            }
        }
    }

    /**
     * Reader for variant 0, reached from call() and from execute(). Its body matches the inline
     * blocks in execute() line for line.
     */
    private ArrayList readViewsFirst() {
        RoomSQLiteQuery roomQuery = this.statement;
        CatalogPlaylistViewDao_Impl dao = this.daoImpl;
        // Opens a new cursor on each invocation, so repeated calls return independent lists from
        // the same statement.
        Cursor cursor = DBUtil.query(dao.__db, roomQuery, false);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int playlistIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "playlist_id");
            int keyIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "keyId");
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            int positionPlaylistIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position_playlist");
            int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int nameSurrogateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name_surrogate");
            int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
            int originalIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "original_id");
            int explicitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
            int storageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storage_type");
            int tokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "token");
            int availableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "available");
            int backgroundVideoUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "background_video_uri");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int publishDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publish_date");
            int albumIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "album_id");
            int albumNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "album_name");
            int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
            int volIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vol");
            int artistIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "artist_id");
            int artistNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "artist_name");
            int originalReleaseYearIndex = CursorUtil.getColumnIndexOrThrow(cursor, "original_release_year");
            int coverUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cover_uri");
            int isPermanentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_permanent");
            // Presized from the cursor count. An empty result returns an empty list.
            ArrayList views = new ArrayList(cursor.getCount());
            // Iterates every row once, in cursor order, starting before the first row.
            while (cursor.moveToNext()) {
                int id = cursor.getInt(idIndex);
                Integer playlistId = cursor.isNull(playlistIdIndex) ? null : Integer.valueOf(cursor.getInt(playlistIdIndex));
                Integer keyId = cursor.isNull(keyIdIndex) ? null : Integer.valueOf(cursor.getInt(keyIdIndex));
                // The converter receives null for a NULL timestamp and a boxed Long otherwise.
                Date timestamp = dao.__converters.fromTimestamp(cursor.isNull(timestampIndex) ? null : Long.valueOf(cursor.getLong(timestampIndex)));
                Integer positionPlaylist = cursor.isNull(positionPlaylistIndex) ? null : Integer.valueOf(cursor.getInt(positionPlaylistIndex));
                Integer duration = cursor.isNull(durationIndex) ? null : Integer.valueOf(cursor.getInt(durationIndex));
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                String nameSurrogate = cursor.isNull(nameSurrogateIndex) ? null : cursor.getString(nameSurrogateIndex);
                String version = cursor.isNull(versionIndex) ? null : cursor.getString(versionIndex);
                String originalId = cursor.isNull(originalIdIndex) ? null : cursor.getString(originalIdIndex);
                Integer explicitValue = cursor.isNull(explicitIndex) ? null : Integer.valueOf(cursor.getInt(explicitIndex));
                // Example: a stored 1 gives TRUE, a stored 0 gives FALSE, and NULL stays null.
                Boolean explicit = explicitValue == null ? null : Boolean.valueOf(explicitValue.intValue() != 0);
                String storageTypeSource = cursor.isNull(storageTypeIndex) ? null : cursor.getString(storageTypeIndex);
                // Storage type text, which may be null, is converted by the DAO's shared
                // converter.
                StorageType storageType = dao.__converters.storageTypeStrToStorageType(storageTypeSource);
                String token = cursor.isNull(tokenIndex) ? null : cursor.getString(tokenIndex);
                String available = cursor.isNull(availableIndex) ? null : cursor.getString(availableIndex);
                String backgroundVideoUri = cursor.isNull(backgroundVideoUriIndex) ? null : cursor.getString(backgroundVideoUriIndex);
                String type = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
                Date publishDate = dao.__converters.fromTimestamp(cursor.isNull(publishDateIndex) ? null : Long.valueOf(cursor.getLong(publishDateIndex)));
                String albumId = cursor.isNull(albumIdIndex) ? null : cursor.getString(albumIdIndex);
                String albumName = cursor.isNull(albumNameIndex) ? null : cursor.getString(albumNameIndex);
                Integer position = cursor.isNull(positionIndex) ? null : Integer.valueOf(cursor.getInt(positionIndex));
                Integer vol = cursor.isNull(volIndex) ? null : Integer.valueOf(cursor.getInt(volIndex));
                String artistId = cursor.isNull(artistIdIndex) ? null : cursor.getString(artistIdIndex);
                String artistName = cursor.isNull(artistNameIndex) ? null : cursor.getString(artistNameIndex);
                String originalReleaseYear = cursor.isNull(originalReleaseYearIndex) ? null : cursor.getString(originalReleaseYearIndex);
                String coverUri = cursor.isNull(coverUriIndex) ? null : cursor.getString(coverUriIndex);
                Integer isPermanentValue = cursor.isNull(isPermanentIndex) ? null : Integer.valueOf(cursor.getInt(isPermanentIndex));
                // Builds the view from the values above in the constructor's positional order,
                // converting is_permanent inline.
                views.add(new CatalogPlaylistView(id, playlistId, keyId, timestamp, positionPlaylist, duration, name, nameSurrogate, version, originalId, explicit, storageType, token, available, backgroundVideoUri, type, publishDate, albumId, albumName, position, vol, artistId, artistName, originalReleaseYear, coverUri, isPermanentValue == null ? null : Boolean.valueOf(isPermanentValue.intValue() != 0)));
            }
            return views;
        } finally {
            // Closes the cursor whether the loop finished or a lookup or converter threw.
            cursor.close();
        }
    }

    /**
     * Reader for variant 1, reached from call() and from execute(). It repeats the same lookups
     * and row mapping as readViewsFirst.
     */
    private ArrayList readViewsSecond() {
        RoomSQLiteQuery roomQuery = this.statement;
        CatalogPlaylistViewDao_Impl dao = this.daoImpl;
        // A separate cursor on the shared statement. The statement itself is left unreleased for
        // later calls.
        Cursor cursor = DBUtil.query(dao.__db, roomQuery, false);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int playlistIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "playlist_id");
            int keyIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "keyId");
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            int positionPlaylistIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position_playlist");
            int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int nameSurrogateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name_surrogate");
            int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
            int originalIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "original_id");
            int explicitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
            int storageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storage_type");
            int tokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "token");
            int availableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "available");
            int backgroundVideoUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "background_video_uri");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int publishDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publish_date");
            int albumIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "album_id");
            int albumNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "album_name");
            int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
            int volIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vol");
            int artistIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "artist_id");
            int artistNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "artist_name");
            int originalReleaseYearIndex = CursorUtil.getColumnIndexOrThrow(cursor, "original_release_year");
            int coverUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cover_uri");
            int isPermanentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_permanent");
            // Capacity comes from the row count, and no rows yields an empty list.
            ArrayList views = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // _id again has no null check, unlike every other column.
                int id = cursor.getInt(idIndex);
                Integer playlistId = cursor.isNull(playlistIdIndex) ? null : Integer.valueOf(cursor.getInt(playlistIdIndex));
                Integer keyId = cursor.isNull(keyIdIndex) ? null : Integer.valueOf(cursor.getInt(keyIdIndex));
                Date timestamp = dao.__converters.fromTimestamp(cursor.isNull(timestampIndex) ? null : Long.valueOf(cursor.getLong(timestampIndex)));
                Integer positionPlaylist = cursor.isNull(positionPlaylistIndex) ? null : Integer.valueOf(cursor.getInt(positionPlaylistIndex));
                Integer duration = cursor.isNull(durationIndex) ? null : Integer.valueOf(cursor.getInt(durationIndex));
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                String nameSurrogate = cursor.isNull(nameSurrogateIndex) ? null : cursor.getString(nameSurrogateIndex);
                String version = cursor.isNull(versionIndex) ? null : cursor.getString(versionIndex);
                String originalId = cursor.isNull(originalIdIndex) ? null : cursor.getString(originalIdIndex);
                // explicit is read as a nullable Integer before the non-zero test, which keeps
                // NULL distinct from false.
                Integer explicitValue = cursor.isNull(explicitIndex) ? null : Integer.valueOf(cursor.getInt(explicitIndex));
                Boolean explicit = explicitValue == null ? null : Boolean.valueOf(explicitValue.intValue() != 0);
                String storageTypeSource = cursor.isNull(storageTypeIndex) ? null : cursor.getString(storageTypeIndex);
                StorageType storageType = dao.__converters.storageTypeStrToStorageType(storageTypeSource);
                String token = cursor.isNull(tokenIndex) ? null : cursor.getString(tokenIndex);
                String available = cursor.isNull(availableIndex) ? null : cursor.getString(availableIndex);
                String backgroundVideoUri = cursor.isNull(backgroundVideoUriIndex) ? null : cursor.getString(backgroundVideoUriIndex);
                String type = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
                // publish_date is converted from a nullable long through the same converter as
                // timestamp.
                Date publishDate = dao.__converters.fromTimestamp(cursor.isNull(publishDateIndex) ? null : Long.valueOf(cursor.getLong(publishDateIndex)));
                String albumId = cursor.isNull(albumIdIndex) ? null : cursor.getString(albumIdIndex);
                String albumName = cursor.isNull(albumNameIndex) ? null : cursor.getString(albumNameIndex);
                Integer position = cursor.isNull(positionIndex) ? null : Integer.valueOf(cursor.getInt(positionIndex));
                Integer vol = cursor.isNull(volIndex) ? null : Integer.valueOf(cursor.getInt(volIndex));
                String artistId = cursor.isNull(artistIdIndex) ? null : cursor.getString(artistIdIndex);
                String artistName = cursor.isNull(artistNameIndex) ? null : cursor.getString(artistNameIndex);
                String originalReleaseYear = cursor.isNull(originalReleaseYearIndex) ? null : cursor.getString(originalReleaseYearIndex);
                String coverUri = cursor.isNull(coverUriIndex) ? null : cursor.getString(coverUriIndex);
                Integer isPermanentValue = cursor.isNull(isPermanentIndex) ? null : Integer.valueOf(cursor.getInt(isPermanentIndex));
                // Appends one view per row with the arguments in constructor order, turning
                // is_permanent into null, TRUE or FALSE.
                views.add(new CatalogPlaylistView(id, playlistId, keyId, timestamp, positionPlaylist, duration, name, nameSurrogate, version, originalId, explicit, storageType, token, available, backgroundVideoUri, type, publishDate, albumId, albumName, position, vol, artistId, artistName, originalReleaseYear, coverUri, isPermanentValue == null ? null : Boolean.valueOf(isPermanentValue.intValue() != 0)));
            }
            // Returns from within try. The cursor is closed by finally before the caller receives
            // the list.
            return views;
        } finally {
            // Always closes the cursor, including when a column lookup or converter call has
            // thrown.
            cursor.close();
        }
    }
}
