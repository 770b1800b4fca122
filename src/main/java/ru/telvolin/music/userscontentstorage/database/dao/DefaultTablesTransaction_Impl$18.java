/*
 * Turns the rows of one prepared Room statement into album, artist or playlist entities, lists of
 * strings, a single Long, or uid and login pairs. The constructor captures the owning DAO
 * implementation, the statement and an integer id. call() switches on that id: it decodes the
 * single-artist and single-Long results itself, sends ids 11 and 13 to call_3() for one
 * PlaylistEntity, and sends every other id to call_2(), which returns an ArrayList. Every path
 * opens its cursor through DBUtil.query on the owner's database, converts timestamps and enum text
 * through the owner's converters, and closes the cursor in a finally block.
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

import ru.telvolin.music.users_content_storage_api.models.AlbumType;
import ru.telvolin.music.users_content_storage_api.models.StorageType;
import ru.telvolin.music.userscontentstorage.database.models.entities.AlbumEntity;
import ru.telvolin.music.userscontentstorage.database.models.entities.ArtistEntity;
import ru.telvolin.music.userscontentstorage.database.models.entities.PlaylistEntity;
import ru.telvolin.music.userscontentstorage.database.models.model.PlaylistsWithAnotherUid;

/**
 * Runs one of several Room queries; the query kind is selected by {@code $r8$classId}.
 */
public final class DefaultTablesTransaction_Impl$18 implements Callable {
    /**
     * Selects the result shape that call(), call_2() and call_3() decode. Ids 0 to 14 have named
     * branches. Any other value, including negatives, falls through the default branches of call()
     * and call_2() and yields a list of PlaylistsWithAnotherUid built from the first two result
     * columns. The field is final, so one instance always decodes the same shape, and every method
     * reads it again instead of caching a decision.
     */
    public final int $r8$classId;
    /**
     * The owning DAO implementation. Every path reads its __db to run the statement and its
     * __converters to turn stored timestamps, storage_type text and album_type text into model
     * values. Both must be usable whenever call() runs, because nothing here checks them.
     */
    public final DefaultTablesTransaction_Impl this$0;
    /**
     * The prepared statement run by every path. Apart from execution, it is read only through
     * getSql(), to build the empty-result message of the single-row branches. finalize() calls
     * release() on it for every id.
     */
    public final RoomSQLiteQuery val$_statement;

    /**
     * Stores the three captured values as given, with no checks. The id passed as i fixes which
     * branch call() takes for the whole life of the instance, and the same query object is reused
     * if call() runs more than once.
     */
    public DefaultTablesTransaction_Impl$18(DefaultTablesTransaction_Impl impl, RoomSQLiteQuery query, int i) {
        $r8$classId = i;
        this$0 = impl;
        val$_statement = query;
    }

    /**
     * Reached from call_2() for id 0. It runs the statement once, maps every row to an AlbumEntity
     * in cursor order, and returns the filled list. When the result has no rows it returns an
     * empty list rather than throwing, unlike the single-row branches of call() and call_3().
     */
    private ArrayList callAlbumEntityList() {
        DefaultTablesTransaction_Impl impl = this$0;
        // The cursor returned by DBUtil.query belongs to this method. The finally block closes it,
        // so a failure while reading, such as a missing column or a converter exception, still
        // frees it before the exception leaves the method.
        Cursor cursor = DBUtil.query(impl.__db, val$_statement, false);
        ArrayList list;
        try {
            // Column positions are resolved by name once, before any row is read, so the SELECT
            // may list columns in any order. All fifteen named columns must be present, though.
            // getColumnIndexOrThrow throws at this point if one is missing, before the list is
            // even created.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int originalIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "original_id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int nameSurrogateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name_surrogate");
            int likedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "liked");
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            int coverUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cover_uri");
            int releaseYearIndex = CursorUtil.getColumnIndexOrThrow(cursor, "original_release_year");
            int storageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storage_type");
            int tracksStaleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tracks_stale");
            int genreCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "genre_code");
            int explicitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_explicit_album");
            int albumTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "album_type");
            int tracksCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tracks_count");
            int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
            // The list is sized from the cursor's row count up front, so appending rows does not
            // make it grow. A zero-row cursor gives capacity zero and the loop below never runs,
            // leaving an empty list.
            list = new ArrayList<>(cursor.getCount());
            // A fresh cursor sits before the first row, so each moveToNext call advances to
            // exactly one row, and the loop stops after the last one.
            while (cursor.moveToNext()) {
                boolean idIsNull = cursor.isNull(idIndex);
                String version = null;
                // The album _id is kept nullable. A NULL cell becomes a null Integer instead of a
                // number, and AlbumEntity receives it as such.
                Integer id = idIsNull ? null : Integer.valueOf(cursor.getInt(idIndex));
                String originalId = cursor.isNull(originalIdIndex) ? null : cursor.getString(originalIdIndex);
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                String nameSurrogate = cursor.isNull(nameSurrogateIndex) ? null : cursor.getString(nameSurrogateIndex);
                Integer likedValue;
                if (cursor.isNull(likedIndex)) {
                    likedValue = null;
                } else {
                    likedValue = cursor.getInt(likedIndex);
                }
                // liked is three-state. A NULL cell stays null, 0 becomes false, and any other
                // integer becomes true, so stored values 1 and 7 both give Boolean.TRUE.
                Boolean liked = likedValue == null ? null : Boolean.valueOf(likedValue.intValue() != 0);
                Long timestampValue;
                if (cursor.isNull(timestampIndex)) {
                    timestampValue = null;
                } else {
                    timestampValue = cursor.getLong(timestampIndex);
                }
                // The raw epoch value, which may be null, goes to the shared converter. The
                // converter alone decides the Date for this column, including what a NULL cell
                // turns into.
                Date timestamp = impl.__converters.fromTimestamp(timestampValue);
                String coverUri = cursor.isNull(coverUriIndex) ? null : cursor.getString(coverUriIndex);
                String releaseYear = cursor.isNull(releaseYearIndex) ? null : cursor.getString(releaseYearIndex);
                String storageTypeValue = cursor.isNull(storageTypeIndex) ? null : cursor.getString(storageTypeIndex);
                // storage_type is stored as text and mapped to the StorageType enum by the
                // converter. A NULL cell reaches the converter as null rather than being handled
                // here.
                StorageType storageType = impl.__converters.storageTypeStrToStorageType(storageTypeValue);
                Integer tracksStale = cursor.isNull(tracksStaleIndex) ? null
                        : Integer.valueOf(cursor.getInt(tracksStaleIndex));
                String genreCode = cursor.isNull(genreCodeIndex) ? null : cursor.getString(genreCodeIndex);
                boolean explicit;
                // is_explicit_album is read straight into a primitive int, unlike liked, so the
                // entity always gets a plain boolean. Any non-zero value counts as explicit: 1
                // gives true and 0 gives false.
                if (cursor.getInt(explicitIndex) != 0) {
                    explicit = true;
                } else {
                    explicit = false;
                }
                String albumTypeValue;
                if (cursor.isNull(albumTypeIndex)) {
                    albumTypeValue = null;
                } else {
                    albumTypeValue = cursor.getString(albumTypeIndex);
                }
                // album_type text is mapped to the AlbumType enum by the same converter object
                // used for storage types and timestamps, with null passed through unchanged.
                AlbumType albumType = impl.__converters.albumTypeStrToAlbumType(albumTypeValue);
                // tracks_count is also read as a primitive int. version, which starts as null
                // above, is overwritten only when its column holds a value.
                int tracksCount = cursor.getInt(tracksCountIndex);
                if (!cursor.isNull(versionIndex)) {
                    version = cursor.getString(versionIndex);
                }
                // The fifteen values go to AlbumEntity in the same order as the column lookups
                // above. Adding a column means updating the lookup, the read and this argument
                // list together.
                list.add(new AlbumEntity(id, originalId, name, nameSurrogate, liked, timestamp, coverUri, releaseYear,
                        storageType, tracksStale, genreCode, explicit, albumType, tracksCount, version));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Reached from call_2() for id 1. It returns one String per row, read from result column 0 by
     * position rather than by name, so the statement must select the wanted value first. NULL
     * cells become null entries, and an empty result gives an empty list.
     */
    private ArrayList callStringList() {
        Cursor cursor = DBUtil.query(this$0.__db, val$_statement, false);
        ArrayList list;
        try {
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
        } finally {
            // Closing in finally frees the cursor even if getString fails on a value it cannot
            // read as text.
            cursor.close();
        }
        return list;
    }

    /**
     * Reached from call_2() for id 2. It maps rows exactly like callAlbumEntityList, one
     * AlbumEntity per row from the same fifteen named columns. Any change to the album row mapping
     * has to be made in both methods to keep ids 0 and 2 consistent.
     */
    private ArrayList callAlbumEntityListAlt() {
        DefaultTablesTransaction_Impl impl = this$0;
        Cursor cursor = DBUtil.query(impl.__db, val$_statement, false);
        ArrayList list;
        try {
            // Columns are again resolved by name before reading, so a result missing any of the
            // fifteen album columns throws here and the statement's rows are never read.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int originalIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "original_id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int nameSurrogateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name_surrogate");
            int likedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "liked");
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            int coverUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cover_uri");
            int releaseYearIndex = CursorUtil.getColumnIndexOrThrow(cursor, "original_release_year");
            int storageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storage_type");
            int tracksStaleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tracks_stale");
            int genreCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "genre_code");
            int explicitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_explicit_album");
            int albumTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "album_type");
            int tracksCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tracks_count");
            int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
            // The capacity comes from the row count, as in the other list decoders, so no rows
            // gives an empty list.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                boolean idIsNull = cursor.isNull(idIndex);
                String version = null;
                // A NULL _id gives a null Integer here too, matching the handling for id 0.
                Integer id = idIsNull ? null : Integer.valueOf(cursor.getInt(idIndex));
                String originalId = cursor.isNull(originalIdIndex) ? null : cursor.getString(originalIdIndex);
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                String nameSurrogate = cursor.isNull(nameSurrogateIndex) ? null : cursor.getString(nameSurrogateIndex);
                Integer likedValue;
                if (cursor.isNull(likedIndex)) {
                    likedValue = null;
                } else {
                    likedValue = cursor.getInt(likedIndex);
                }
                // Same three-state mapping as for id 0: NULL stays null, zero is false, and any
                // other value is true.
                Boolean liked = likedValue == null ? null : Boolean.valueOf(likedValue.intValue() != 0);
                Long timestampValue;
                if (cursor.isNull(timestampIndex)) {
                    timestampValue = null;
                } else {
                    timestampValue = cursor.getLong(timestampIndex);
                }
                // Timestamp conversion goes through the owner's converters, so both album decoders
                // produce identical Date values for the same stored number.
                Date timestamp = impl.__converters.fromTimestamp(timestampValue);
                String coverUri = cursor.isNull(coverUriIndex) ? null : cursor.getString(coverUriIndex);
                String releaseYear = cursor.isNull(releaseYearIndex) ? null : cursor.getString(releaseYearIndex);
                String storageTypeValue = cursor.isNull(storageTypeIndex) ? null : cursor.getString(storageTypeIndex);
                StorageType storageType = impl.__converters.storageTypeStrToStorageType(storageTypeValue);
                Integer tracksStale = cursor.isNull(tracksStaleIndex) ? null
                        : Integer.valueOf(cursor.getInt(tracksStaleIndex));
                String genreCode = cursor.isNull(genreCodeIndex) ? null : cursor.getString(genreCodeIndex);
                boolean explicit;
                // Any non-zero is_explicit_album value gives true. For example, a stored 2 is
                // explicit just as 1 is.
                if (cursor.getInt(explicitIndex) != 0) {
                    explicit = true;
                } else {
                    explicit = false;
                }
                String albumTypeValue;
                if (cursor.isNull(albumTypeIndex)) {
                    albumTypeValue = null;
                } else {
                    albumTypeValue = cursor.getString(albumTypeIndex);
                }
                AlbumType albumType = impl.__converters.albumTypeStrToAlbumType(albumTypeValue);
                // tracks_count is a primitive int, and version stays null when its column is NULL.
                int tracksCount = cursor.getInt(tracksCountIndex);
                if (!cursor.isNull(versionIndex)) {
                    version = cursor.getString(versionIndex);
                }
                list.add(new AlbumEntity(id, originalId, name, nameSurrogate, liked, timestamp, coverUri, releaseYear,
                        storageType, tracksStale, genreCode, explicit, albumType, tracksCount, version));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Reached from call_2() for id 4. It maps every row to an ArtistEntity using twelve named
     * columns and returns them in cursor order. A result with no rows gives an empty list.
     */
    private ArrayList callArtistEntityList() {
        DefaultTablesTransaction_Impl impl = this$0;
        Cursor cursor = DBUtil.query(impl.__db, val$_statement, false);
        ArrayList list;
        try {
            // All twelve artist columns must be present in the result, or the lookup throws before
            // any row is read.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int originalIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "original_id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int nameSurrogateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name_surrogate");
            int likedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "liked");
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            int variousIndex = CursorUtil.getColumnIndexOrThrow(cursor, "various");
            int coverUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cover_uri");
            int albumsStaleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "albums_stale");
            int tracksStaleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tracks_stale");
            int genreCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "genre_code");
            int storageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storage_type");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Unlike the album id, the artist _id is read as a primitive int, so ArtistEntity
                // receives a plain number for every row.
                int id = cursor.getInt(idIndex);
                boolean originalIdIsNull = cursor.isNull(originalIdIndex);
                // storageTypeValue starts as null and is overwritten only when storage_type holds
                // a value. The result is the same as the inline ternary reads used for the other
                // text columns.
                String storageTypeValue = null;
                String originalId = originalIdIsNull ? null : cursor.getString(originalIdIndex);
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                String nameSurrogate = cursor.isNull(nameSurrogateIndex) ? null : cursor.getString(nameSurrogateIndex);
                Integer likedValue;
                if (cursor.isNull(likedIndex)) {
                    likedValue = null;
                } else {
                    likedValue = cursor.getInt(likedIndex);
                }
                // isVarious starts true and is cleared only when the various column holds 0. With
                // a non-NULL cell the outcome matches value != 0: 0 gives false, while 1 or 3 give
                // true. A NULL cell skips the flag and leaves various null.
                boolean isVarious = true;
                Boolean liked = likedValue == null ? null : Boolean.valueOf(likedValue.intValue() != 0);
                Long timestampValue;
                if (cursor.isNull(timestampIndex)) {
                    timestampValue = null;
                } else {
                    timestampValue = cursor.getLong(timestampIndex);
                }
                // The artist timestamp goes through the same converter as album and playlist
                // dates.
                Date timestamp = impl.__converters.fromTimestamp(timestampValue);
                Integer variousValue;
                if (cursor.isNull(variousIndex)) {
                    variousValue = null;
                } else {
                    variousValue = cursor.getInt(variousIndex);
                }
                Boolean various;
                if (variousValue == null) {
                    various = null;
                } else {
                    if (variousValue.intValue() == 0) {
                        isVarious = false;
                    }
                    various = isVarious;
                }
                String coverUri = cursor.isNull(coverUriIndex) ? null : cursor.getString(coverUriIndex);
                // albums_stale and tracks_stale stay nullable Integers, so a NULL cell remains
                // distinct from a stored 0.
                Integer albumsStale = cursor.isNull(albumsStaleIndex) ? null
                        : Integer.valueOf(cursor.getInt(albumsStaleIndex));
                Integer tracksStale = cursor.isNull(tracksStaleIndex) ? null
                        : Integer.valueOf(cursor.getInt(tracksStaleIndex));
                String genreCode = cursor.isNull(genreCodeIndex) ? null : cursor.getString(genreCodeIndex);
                if (!cursor.isNull(storageTypeIndex)) {
                    storageTypeValue = cursor.getString(storageTypeIndex);
                }
                // storage_type text, or null, is mapped to StorageType by the owner's converter
                // after the loop has read every other column of the row.
                StorageType storageType = impl.__converters.storageTypeStrToStorageType(storageTypeValue);
                // The twelve values go to ArtistEntity in its constructor order, with various
                // placed before cover_uri, matching the column lookup order above.
                list.add(new ArtistEntity(id, originalId, name, nameSurrogate, liked, timestamp, various, coverUri,
                        albumsStale, tracksStale, genreCode, storageType));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Reached from call_2() for id 5. Its row mapping is identical to callArtistEntityList: twelve
     * named columns, a primitive int id, nullable stale counts, and the flag-based various
     * decoding. An empty result gives an empty list.
     */
    private ArrayList callArtistEntityListAlt() {
        DefaultTablesTransaction_Impl impl = this$0;
        Cursor cursor = DBUtil.query(impl.__db, val$_statement, false);
        ArrayList list;
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int originalIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "original_id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int nameSurrogateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name_surrogate");
            int likedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "liked");
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            int variousIndex = CursorUtil.getColumnIndexOrThrow(cursor, "various");
            int coverUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cover_uri");
            int albumsStaleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "albums_stale");
            int tracksStaleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tracks_stale");
            int genreCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "genre_code");
            int storageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storage_type");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // The _id is read as a primitive int here as well, so ids 4 and 5 produce
                // identical ArtistEntity values for the same row.
                int id = cursor.getInt(idIndex);
                boolean originalIdIsNull = cursor.isNull(originalIdIndex);
                String storageTypeValue = null;
                String originalId = originalIdIsNull ? null : cursor.getString(originalIdIndex);
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                String nameSurrogate = cursor.isNull(nameSurrogateIndex) ? null : cursor.getString(nameSurrogateIndex);
                Integer likedValue;
                if (cursor.isNull(likedIndex)) {
                    likedValue = null;
                } else {
                    likedValue = cursor.getInt(likedIndex);
                }
                // As in callArtistEntityList, only a stored 0 clears this flag, and a NULL cell
                // produces a null various instead of false.
                boolean isVarious = true;
                Boolean liked = likedValue == null ? null : Boolean.valueOf(likedValue.intValue() != 0);
                Long timestampValue;
                if (cursor.isNull(timestampIndex)) {
                    timestampValue = null;
                } else {
                    timestampValue = cursor.getLong(timestampIndex);
                }
                Date timestamp = impl.__converters.fromTimestamp(timestampValue);
                Integer variousValue;
                if (cursor.isNull(variousIndex)) {
                    variousValue = null;
                } else {
                    variousValue = cursor.getInt(variousIndex);
                }
                Boolean various;
                if (variousValue == null) {
                    various = null;
                } else {
                    if (variousValue.intValue() == 0) {
                        isVarious = false;
                    }
                    various = isVarious;
                }
                String coverUri = cursor.isNull(coverUriIndex) ? null : cursor.getString(coverUriIndex);
                Integer albumsStale = cursor.isNull(albumsStaleIndex) ? null
                        : Integer.valueOf(cursor.getInt(albumsStaleIndex));
                Integer tracksStale = cursor.isNull(tracksStaleIndex) ? null
                        : Integer.valueOf(cursor.getInt(tracksStaleIndex));
                String genreCode = cursor.isNull(genreCodeIndex) ? null : cursor.getString(genreCodeIndex);
                if (!cursor.isNull(storageTypeIndex)) {
                    storageTypeValue = cursor.getString(storageTypeIndex);
                }
                StorageType storageType = impl.__converters.storageTypeStrToStorageType(storageTypeValue);
                // The argument order must stay in step with the other artist decoders so that ids
                // 3, 4, 5, 7, 8 and 9 all build equal entities from equal rows.
                list.add(new ArtistEntity(id, originalId, name, nameSurrogate, liked, timestamp, various, coverUri,
                        albumsStale, tracksStale, genreCode, storageType));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Reached from call_2() for id 6. Like callStringList, it reads only column 0 by position, so
     * the SELECT must put the wanted value first. Each row, including a NULL cell as a null entry,
     * adds one element.
     */
    private ArrayList callStringListAlt() {
        Cursor cursor = DBUtil.query(this$0.__db, val$_statement, false);
        ArrayList list;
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

    /**
     * The Callable entry point. Ids 3 and 10 expect exactly one result and are decoded inline. Ids
     * 11 and 13 go to call_3() for one PlaylistEntity, and every other id goes to call_2(), which
     * returns a list. The single-result branches throw EmptyResultSetException from inside their
     * try block, so the cursor is closed before the exception propagates.
     */
    @Override
    public final Object call() {
        int classId = $r8$classId;
        RoomSQLiteQuery query = val$_statement;
        DefaultTablesTransaction_Impl impl = this$0;
        // Most cases simply call call_2(), which switches on the same id again. A list id reaches
        // its decoder only if it has a matching case label in call_2(); otherwise it lands in that
        // method's default PlaylistsWithAnotherUid branch.
        switch (classId) {
            case 0:
                return call_2();
            case 1:
                return call_2();
            case 2:
                return call_2();
            case 3:
                {
                    // Id 3 reads an artist row with the same twelve named columns as the list
                    // decoders, but keeps only one entity.
                    Cursor cursor = DBUtil.query(impl.__db, query, false);
                    ArtistEntity entity;
                    try {
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                        int originalIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "original_id");
                        int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                        int nameSurrogateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name_surrogate");
                        int likedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "liked");
                        int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                        int variousIndex = CursorUtil.getColumnIndexOrThrow(cursor, "various");
                        int coverUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cover_uri");
                        int albumsStaleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "albums_stale");
                        int tracksStaleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tracks_stale");
                        int genreCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "genre_code");
                        int storageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storage_type");
                        // moveToFirst picks the first row, and any further rows are ignored. With
                        // no rows the entity is set to null, and the check below turns that into
                        // an exception, so this id never returns null.
                        if (cursor.moveToFirst()) {
                            int id = cursor.getInt(idIndex);
                            String originalId = cursor.isNull(originalIdIndex) ? null
                                    : cursor.getString(originalIdIndex);
                            String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                            String nameSurrogate = cursor.isNull(nameSurrogateIndex) ? null
                                    : cursor.getString(nameSurrogateIndex);
                            Integer likedValue;
                            if (cursor.isNull(likedIndex)) {
                                likedValue = null;
                            } else {
                                likedValue = cursor.getInt(likedIndex);
                            }
                            Boolean liked = likedValue == null ? null : Boolean.valueOf(likedValue.intValue() != 0);
                            Long timestampValue = cursor.isNull(timestampIndex) ? null
                                    : Long.valueOf(cursor.getLong(timestampIndex));
                            Date timestamp = impl.__converters.fromTimestamp(timestampValue);
                            Integer variousValue;
                            if (cursor.isNull(variousIndex)) {
                                variousValue = null;
                            } else {
                                variousValue = cursor.getInt(variousIndex);
                            }
                            // various uses a direct != 0 test here, which gives the same true,
                            // false or null mapping as the flag form in the artist list methods.
                            Boolean various = variousValue == null ? null : Boolean.valueOf(variousValue.intValue() != 0);
                            String coverUri = cursor.isNull(coverUriIndex) ? null : cursor.getString(coverUriIndex);
                            Integer albumsStale = cursor.isNull(albumsStaleIndex) ? null
                                    : Integer.valueOf(cursor.getInt(albumsStaleIndex));
                            Integer tracksStale = cursor.isNull(tracksStaleIndex) ? null
                                    : Integer.valueOf(cursor.getInt(tracksStaleIndex));
                            String genreCode = cursor.isNull(genreCodeIndex) ? null : cursor.getString(genreCodeIndex);
                            String storageTypeValue = cursor.isNull(storageTypeIndex) ? null
                                    : cursor.getString(storageTypeIndex);
                            StorageType storageType = impl.__converters.storageTypeStrToStorageType(storageTypeValue);
                            entity = new ArtistEntity(id, originalId, name, nameSurrogate, liked, timestamp, various,
                                    coverUri, albumsStale, tracksStale, genreCode, storageType);
                        } else {
                            entity = null;
                        }
                        if (entity == null) {
                            // The message is the fixed prefix followed by the statement's SQL text
                            // from getSql(), so the exception shows which query came back empty.
                            throw new EmptyResultSetException("Query returned empty result set: ".concat(query.getSql()));
                        }
                    } finally {
                        cursor.close();
                    }
                    return entity;
                }
            case 4:
                return call_2();
            case 5:
                return call_2();
            case 6:
                return call_2();
            case 7:
                return call_2();
            case 8:
                return call_2();
            case 9:
                return call_2();
            case 10:
                {
                    // Id 10 returns one Long taken from column 0 of the first row, by position
                    // rather than by name.
                    Cursor cursor = DBUtil.query(impl.__db, query, false);
                    Long value;
                    try {
                        // An empty result and a first row whose column 0 is NULL both leave value
                        // null, and both end in the same EmptyResultSetException. For example, a
                        // one-row result holding 42 returns 42L, while a NULL in that cell throws.
                        if (cursor.moveToFirst() && !cursor.isNull(0)) {
                            value = cursor.getLong(0);
                        } else {
                            value = null;
                        }
                        if (value == null) {
                            throw new EmptyResultSetException("Query returned empty result set: ".concat(query.getSql()));
                        }
                    } finally {
                        cursor.close();
                    }
                    // value is non-null here because the null case has already thrown. It is
                    // returned boxed as call()'s Object result.
                    return value;
                }
            case 11:
                // Id 11 needs one PlaylistEntity, so it goes to call_3(), whose case 11 branch
                // maps the first row.
                return call_3();
            case 12:
                return call_2();
            case 13:
                // Id 13 also goes to call_3() but lands in its default branch, which uses the same
                // playlist mapping as case 11.
                return call_3();
            case 14:
                return call_2();
            default:
                // Ids outside 0 to 14 reach call_2()'s default branch and come back as a list of
                // PlaylistsWithAnotherUid.
                return call_2();
        }
    }

    /**
     * Runs when the garbage collector finalizes this instance. Every id, including the default,
     * calls release() on the held statement, so releasing happens whether or not call() ever ran
     * or succeeded.
     */
    @Override
    public final void finalize() {
        int classId = $r8$classId;
        RoomSQLiteQuery query = val$_statement;
        // Every case has the same body. A new id needs no change here, because the default branch
        // releases the statement too.
        switch (classId) {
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
            case 5:
                query.release();
                return;
            case 6:
                query.release();
                return;
            case 7:
                query.release();
                return;
            case 8:
                query.release();
                return;
            case 9:
                query.release();
                return;
            case 10:
                query.release();
                return;
            case 11:
                query.release();
                return;
            case 12:
                query.release();
                return;
            case 13:
                query.release();
                return;
            case 14:
                query.release();
                return;
            default:
                query.release();
                return;
        }
    }

    /**
     * The list decoder behind call(). Ids 0, 1, 2, 4, 5 and 6 are handed to the private helpers,
     * and ids 7, 8, 9, 12 and 14 are decoded inline. Any other id falls to the default branch,
     * which builds uid and login pairs; this includes 3, 10, 11 and 13 if this method is called
     * directly for them. Every branch returns an ArrayList, which is empty when the statement
     * returns no rows.
     */
    public final ArrayList call_2() {
        int classId = $r8$classId;
        RoomSQLiteQuery query = val$_statement;
        DefaultTablesTransaction_Impl impl = this$0;
        switch (classId) {
            case 0:
                return callAlbumEntityList();
            case 1:
                return callStringList();
            case 2:
                return callAlbumEntityListAlt();
            case 4:
                return callArtistEntityList();
            case 5:
                return callArtistEntityListAlt();
            case 6:
                return callStringListAlt();
            case 7:
                {
                    // Ids 7, 8 and 9 each build a list of ArtistEntity from the same twelve named
                    // columns, with the same nullable handling as callArtistEntityList. The rows
                    // come from whatever SQL the captured statement holds.
                    Cursor cursor = DBUtil.query(impl.__db, query, false);
                    ArrayList list;
                    try {
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                        int originalIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "original_id");
                        int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                        int nameSurrogateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name_surrogate");
                        int likedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "liked");
                        int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                        int variousIndex = CursorUtil.getColumnIndexOrThrow(cursor, "various");
                        int coverUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cover_uri");
                        int albumsStaleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "albums_stale");
                        int tracksStaleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tracks_stale");
                        int genreCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "genre_code");
                        int storageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storage_type");
                        list = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            // The artist _id is a primitive int, as in the other artist decoders.
                            int id = cursor.getInt(idIndex);
                            String originalId = cursor.isNull(originalIdIndex) ? null
                                    : cursor.getString(originalIdIndex);
                            String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                            String nameSurrogate = cursor.isNull(nameSurrogateIndex) ? null
                                    : cursor.getString(nameSurrogateIndex);
                            Integer likedValue;
                            if (cursor.isNull(likedIndex)) {
                                likedValue = null;
                            } else {
                                likedValue = cursor.getInt(likedIndex);
                            }
                            Boolean liked = likedValue == null ? null : Boolean.valueOf(likedValue.intValue() != 0);
                            // timestamp is boxed in one expression here, and a NULL cell still
                            // reaches the converter as null.
                            Long timestampValue = cursor.isNull(timestampIndex) ? null
                                    : Long.valueOf(cursor.getLong(timestampIndex));
                            Date timestamp = impl.__converters.fromTimestamp(timestampValue);
                            Integer variousValue;
                            if (cursor.isNull(variousIndex)) {
                                variousValue = null;
                            } else {
                                variousValue = cursor.getInt(variousIndex);
                            }
                            // NULL gives null, 0 gives false, and any other stored value gives
                            // true.
                            Boolean various = variousValue == null ? null : Boolean.valueOf(variousValue.intValue() != 0);
                            String coverUri = cursor.isNull(coverUriIndex) ? null : cursor.getString(coverUriIndex);
                            Integer albumsStale = cursor.isNull(albumsStaleIndex) ? null
                                    : Integer.valueOf(cursor.getInt(albumsStaleIndex));
                            Integer tracksStale = cursor.isNull(tracksStaleIndex) ? null
                                    : Integer.valueOf(cursor.getInt(tracksStaleIndex));
                            String genreCode = cursor.isNull(genreCodeIndex) ? null : cursor.getString(genreCodeIndex);
                            String storageTypeValue = cursor.isNull(storageTypeIndex) ? null
                                    : cursor.getString(storageTypeIndex);
                            StorageType storageType = impl.__converters.storageTypeStrToStorageType(storageTypeValue);
                            // Each row becomes a new ArtistEntity in cursor order, and the cursor
                            // is closed in finally even if a converter throws midway.
                            list.add(new ArtistEntity(id, originalId, name, nameSurrogate, liked, timestamp, various,
                                    coverUri, albumsStale, tracksStale, genreCode, storageType));
                        }
                    } finally {
                        cursor.close();
                    }
                    return list;
                }
            case 8:
                {
                    // Same artist list mapping as id 7: twelve named columns, with an empty list
                    // when no rows match.
                    Cursor cursor = DBUtil.query(impl.__db, query, false);
                    ArrayList list;
                    try {
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                        int originalIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "original_id");
                        int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                        int nameSurrogateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name_surrogate");
                        int likedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "liked");
                        int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                        int variousIndex = CursorUtil.getColumnIndexOrThrow(cursor, "various");
                        int coverUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cover_uri");
                        int albumsStaleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "albums_stale");
                        int tracksStaleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tracks_stale");
                        int genreCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "genre_code");
                        int storageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storage_type");
                        list = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            // The artist id is read as a primitive int, while the nullable text
                            // and count columns are checked with isNull first.
                            int id = cursor.getInt(idIndex);
                            String originalId = cursor.isNull(originalIdIndex) ? null
                                    : cursor.getString(originalIdIndex);
                            String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                            String nameSurrogate = cursor.isNull(nameSurrogateIndex) ? null
                                    : cursor.getString(nameSurrogateIndex);
                            Integer likedValue;
                            if (cursor.isNull(likedIndex)) {
                                likedValue = null;
                            } else {
                                likedValue = cursor.getInt(likedIndex);
                            }
                            Boolean liked = likedValue == null ? null : Boolean.valueOf(likedValue.intValue() != 0);
                            Long timestampValue = cursor.isNull(timestampIndex) ? null
                                    : Long.valueOf(cursor.getLong(timestampIndex));
                            Date timestamp = impl.__converters.fromTimestamp(timestampValue);
                            Integer variousValue;
                            if (cursor.isNull(variousIndex)) {
                                variousValue = null;
                            } else {
                                variousValue = cursor.getInt(variousIndex);
                            }
                            // Three-state various, as in the other artist branches.
                            Boolean various = variousValue == null ? null : Boolean.valueOf(variousValue.intValue() != 0);
                            String coverUri = cursor.isNull(coverUriIndex) ? null : cursor.getString(coverUriIndex);
                            Integer albumsStale = cursor.isNull(albumsStaleIndex) ? null
                                    : Integer.valueOf(cursor.getInt(albumsStaleIndex));
                            Integer tracksStale = cursor.isNull(tracksStaleIndex) ? null
                                    : Integer.valueOf(cursor.getInt(tracksStaleIndex));
                            String genreCode = cursor.isNull(genreCodeIndex) ? null : cursor.getString(genreCodeIndex);
                            String storageTypeValue = cursor.isNull(storageTypeIndex) ? null
                                    : cursor.getString(storageTypeIndex);
                            StorageType storageType = impl.__converters.storageTypeStrToStorageType(storageTypeValue);
                            list.add(new ArtistEntity(id, originalId, name, nameSurrogate, liked, timestamp, various,
                                    coverUri, albumsStale, tracksStale, genreCode, storageType));
                        }
                    } finally {
                        cursor.close();
                    }
                    return list;
                }
            case 9:
                {
                    // Same artist list mapping as ids 7 and 8, so all three return equal entities
                    // for equal rows.
                    Cursor cursor = DBUtil.query(impl.__db, query, false);
                    ArrayList list;
                    try {
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                        int originalIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "original_id");
                        int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                        int nameSurrogateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name_surrogate");
                        int likedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "liked");
                        int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                        int variousIndex = CursorUtil.getColumnIndexOrThrow(cursor, "various");
                        int coverUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cover_uri");
                        int albumsStaleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "albums_stale");
                        int tracksStaleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tracks_stale");
                        int genreCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "genre_code");
                        int storageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storage_type");
                        list = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            int id = cursor.getInt(idIndex);
                            String originalId = cursor.isNull(originalIdIndex) ? null
                                    : cursor.getString(originalIdIndex);
                            String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                            String nameSurrogate = cursor.isNull(nameSurrogateIndex) ? null
                                    : cursor.getString(nameSurrogateIndex);
                            Integer likedValue;
                            if (cursor.isNull(likedIndex)) {
                                likedValue = null;
                            } else {
                                likedValue = cursor.getInt(likedIndex);
                            }
                            Boolean liked = likedValue == null ? null : Boolean.valueOf(likedValue.intValue() != 0);
                            Long timestampValue = cursor.isNull(timestampIndex) ? null
                                    : Long.valueOf(cursor.getLong(timestampIndex));
                            Date timestamp = impl.__converters.fromTimestamp(timestampValue);
                            Integer variousValue;
                            if (cursor.isNull(variousIndex)) {
                                variousValue = null;
                            } else {
                                variousValue = cursor.getInt(variousIndex);
                            }
                            // A stored 0 gives false, NULL gives null, and anything else gives
                            // true.
                            Boolean various = variousValue == null ? null : Boolean.valueOf(variousValue.intValue() != 0);
                            String coverUri = cursor.isNull(coverUriIndex) ? null : cursor.getString(coverUriIndex);
                            Integer albumsStale = cursor.isNull(albumsStaleIndex) ? null
                                    : Integer.valueOf(cursor.getInt(albumsStaleIndex));
                            Integer tracksStale = cursor.isNull(tracksStaleIndex) ? null
                                    : Integer.valueOf(cursor.getInt(tracksStaleIndex));
                            String genreCode = cursor.isNull(genreCodeIndex) ? null : cursor.getString(genreCodeIndex);
                            String storageTypeValue = cursor.isNull(storageTypeIndex) ? null
                                    : cursor.getString(storageTypeIndex);
                            StorageType storageType = impl.__converters.storageTypeStrToStorageType(storageTypeValue);
                            list.add(new ArtistEntity(id, originalId, name, nameSurrogate, liked, timestamp, various,
                                    coverUri, albumsStale, tracksStale, genreCode, storageType));
                        }
                    } finally {
                        cursor.close();
                    }
                    return list;
                }
            case 12:
                {
                    // Id 12 builds a PlaylistEntity for each row from eighteen named columns. If
                    // any one is missing, the lookup throws before a row is read, and the cursor
                    // is still closed by finally.
                    Cursor cursor = DBUtil.query(impl.__db, query, false);
                    ArrayList list;
                    try {
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                        int originalIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "original_id");
                        int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
                        int loginIndex = CursorUtil.getColumnIndexOrThrow(cursor, "login");
                        int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                        int nameSurrogateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name_surrogate");
                        int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                        int revisionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "revision");
                        int createdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created");
                        int modifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modified");
                        int likedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "liked");
                        int visibilityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "visibility");
                        int storageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storage_type");
                        int syncIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sync");
                        int coverInfoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cover_info");
                        int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
                        int tracksIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tracks");
                        int pinnedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pinned");
                        list = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            // The playlist _id is read as a long, wider than the int used for
                            // artist ids and the nullable Integer used for album ids.
                            long id = cursor.getLong(idIndex);
                            String originalId = cursor.isNull(originalIdIndex) ? null
                                    : cursor.getString(originalIdIndex);
                            String uid = cursor.isNull(uidIndex) ? null : cursor.getString(uidIndex);
                            String login = cursor.isNull(loginIndex) ? null : cursor.getString(loginIndex);
                            String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                            String nameSurrogate = cursor.isNull(nameSurrogateIndex) ? null
                                    : cursor.getString(nameSurrogateIndex);
                            String description = cursor.isNull(descriptionIndex) ? null
                                    : cursor.getString(descriptionIndex);
                            // revision stays a nullable Integer, so a NULL revision is not
                            // confused with revision 0.
                            Integer revision = cursor.isNull(revisionIndex) ? null
                                    : Integer.valueOf(cursor.getInt(revisionIndex));
                            Long createdValue;
                            if (cursor.isNull(createdIndex)) {
                                createdValue = null;
                            } else {
                                createdValue = cursor.getLong(createdIndex);
                            }
                            // created, modified and liked are all stored as epoch numbers, and
                            // each is converted separately through fromTimestamp.
                            Date created = impl.__converters.fromTimestamp(createdValue);
                            Long modifiedValue = cursor.isNull(modifiedIndex) ? null
                                    : Long.valueOf(cursor.getLong(modifiedIndex));
                            Date modified = impl.__converters.fromTimestamp(modifiedValue);
                            // For playlists, liked is a stored timestamp converted to a Date, not
                            // the 0 or 1 flag used for albums and artists.
                            Long likedValue = cursor.isNull(likedIndex) ? null
                                    : Long.valueOf(cursor.getLong(likedIndex));
                            Date liked = impl.__converters.fromTimestamp(likedValue);
                            // visibility is kept as raw text with no converter, unlike
                            // storage_type just below.
                            String visibility = cursor.isNull(visibilityIndex) ? null
                                    : cursor.getString(visibilityIndex);
                            String storageTypeValue = cursor.isNull(storageTypeIndex) ? null
                                    : cursor.getString(storageTypeIndex);
                            StorageType storageType = impl.__converters.storageTypeStrToStorageType(storageTypeValue);
                            // sync, position and pinned are read as primitive ints. Among these
                            // counters, only tracks is kept nullable.
                            int sync = cursor.getInt(syncIndex);
                            String coverInfo;
                            if (cursor.isNull(coverInfoIndex)) {
                                coverInfo = null;
                            } else {
                                coverInfo = cursor.getString(coverInfoIndex);
                            }
                            int position = cursor.getInt(positionIndex);
                            Integer tracks;
                            if (cursor.isNull(tracksIndex)) {
                                tracks = null;
                            } else {
                                tracks = cursor.getInt(tracksIndex);
                            }
                            int pinned = cursor.getInt(pinnedIndex);
                            // The eighteen values go to PlaylistEntity in the same order as the
                            // column lookups above.
                            list.add(new PlaylistEntity(id, originalId, uid, login, name, nameSurrogate, description,
                                    revision, created, modified, liked, visibility, storageType, sync, coverInfo,
                                    position, tracks, pinned));
                        }
                    } finally {
                        cursor.close();
                    }
                    return list;
                }
            case 14:
                {
                    // Id 14 uses the same eighteen-column playlist mapping as id 12, returning
                    // every row in cursor order and an empty list when there are none.
                    Cursor cursor = DBUtil.query(impl.__db, query, false);
                    ArrayList list;
                    try {
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                        int originalIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "original_id");
                        int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
                        int loginIndex = CursorUtil.getColumnIndexOrThrow(cursor, "login");
                        int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                        int nameSurrogateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name_surrogate");
                        int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                        int revisionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "revision");
                        int createdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created");
                        int modifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modified");
                        int likedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "liked");
                        int visibilityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "visibility");
                        int storageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storage_type");
                        int syncIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sync");
                        int coverInfoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cover_info");
                        int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
                        int tracksIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tracks");
                        int pinnedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pinned");
                        list = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            // The _id is read as a long, as in id 12.
                            long id = cursor.getLong(idIndex);
                            String originalId = cursor.isNull(originalIdIndex) ? null
                                    : cursor.getString(originalIdIndex);
                            String uid = cursor.isNull(uidIndex) ? null : cursor.getString(uidIndex);
                            String login = cursor.isNull(loginIndex) ? null : cursor.getString(loginIndex);
                            String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                            String nameSurrogate = cursor.isNull(nameSurrogateIndex) ? null
                                    : cursor.getString(nameSurrogateIndex);
                            String description = cursor.isNull(descriptionIndex) ? null
                                    : cursor.getString(descriptionIndex);
                            Integer revision = cursor.isNull(revisionIndex) ? null
                                    : Integer.valueOf(cursor.getInt(revisionIndex));
                            Long createdValue;
                            if (cursor.isNull(createdIndex)) {
                                createdValue = null;
                            } else {
                                createdValue = cursor.getLong(createdIndex);
                            }
                            Date created = impl.__converters.fromTimestamp(createdValue);
                            Long modifiedValue = cursor.isNull(modifiedIndex) ? null
                                    : Long.valueOf(cursor.getLong(modifiedIndex));
                            Date modified = impl.__converters.fromTimestamp(modifiedValue);
                            // The playlist liked column is a timestamp here too, converted to a
                            // Date.
                            Long likedValue = cursor.isNull(likedIndex) ? null
                                    : Long.valueOf(cursor.getLong(likedIndex));
                            Date liked = impl.__converters.fromTimestamp(likedValue);
                            String visibility;
                            if (cursor.isNull(visibilityIndex)) {
                                visibility = null;
                            } else {
                                visibility = cursor.getString(visibilityIndex);
                            }
                            String storageTypeValue;
                            if (cursor.isNull(storageTypeIndex)) {
                                storageTypeValue = null;
                            } else {
                                storageTypeValue = cursor.getString(storageTypeIndex);
                            }
                            StorageType storageType = impl.__converters.storageTypeStrToStorageType(storageTypeValue);
                            // Primitive sync, position and pinned mean a PlaylistEntity always
                            // carries numbers for them.
                            int sync = cursor.getInt(syncIndex);
                            String coverInfo;
                            if (cursor.isNull(coverInfoIndex)) {
                                coverInfo = null;
                            } else {
                                coverInfo = cursor.getString(coverInfoIndex);
                            }
                            int position = cursor.getInt(positionIndex);
                            Integer tracks;
                            if (cursor.isNull(tracksIndex)) {
                                tracks = null;
                            } else {
                                tracks = cursor.getInt(tracksIndex);
                            }
                            int pinned = cursor.getInt(pinnedIndex);
                            // The argument order must stay in step with ids 11, 12 and 13 so that
                            // every playlist path builds equal entities from equal rows.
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
                    // Reads column 0 as uid and column 1 as login by position, so the statement
                    // must select them in that order. Each row becomes a PlaylistsWithAnotherUid,
                    // with NULL cells as null fields, and an empty result gives an empty list.
                    Cursor cursor = DBUtil.query(impl.__db, query, false);
                    ArrayList list;
                    try {
                        list = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            String uid = cursor.isNull(0) ? null : cursor.getString(0);
                            String login = cursor.isNull(1) ? null : cursor.getString(1);
                            list.add(new PlaylistsWithAnotherUid(uid, login));
                        }
                    } finally {
                        cursor.close();
                    }
                    return list;
                }
        }
    }

    /**
     * The single-playlist decoder used by call() for ids 11 and 13. Both branches map only the
     * first row from the eighteen playlist columns and throw EmptyResultSetException when there is
     * none, so a returned value is never null.
     */
    public final PlaylistEntity call_3() {
        int classId = $r8$classId;
        // noTracks is a null Integer used as the fallback when the tracks column is NULL.
        Integer noTracks = null;
        // entity starts null and is assigned only when moveToFirst finds a row. The null check
        // after the read is what turns an empty result into an exception.
        PlaylistEntity entity = null;
        RoomSQLiteQuery query = val$_statement;
        DefaultTablesTransaction_Impl impl = this$0;
        switch (classId) {
            case 11:
                {
                    // Id 11 resolves all eighteen playlist columns by name before touching any
                    // row.
                    Cursor cursor = DBUtil.query(impl.__db, query, false);
                    try {
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                        int originalIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "original_id");
                        int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
                        int loginIndex = CursorUtil.getColumnIndexOrThrow(cursor, "login");
                        int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                        int nameSurrogateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name_surrogate");
                        int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                        int revisionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "revision");
                        int createdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created");
                        int modifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modified");
                        int likedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "liked");
                        int visibilityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "visibility");
                        int storageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storage_type");
                        int syncIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sync");
                        int coverInfoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cover_info");
                        int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
                        int tracksIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tracks");
                        int pinnedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pinned");
                        // Only the first row is read, and any further rows are ignored.
                        if (cursor.moveToFirst()) {
                            long id = cursor.getLong(idIndex);
                            String originalId = cursor.isNull(originalIdIndex) ? null
                                    : cursor.getString(originalIdIndex);
                            String uid = cursor.isNull(uidIndex) ? null : cursor.getString(uidIndex);
                            String login = cursor.isNull(loginIndex) ? null : cursor.getString(loginIndex);
                            String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                            String nameSurrogate = cursor.isNull(nameSurrogateIndex) ? null
                                    : cursor.getString(nameSurrogateIndex);
                            String description = cursor.isNull(descriptionIndex) ? null
                                    : cursor.getString(descriptionIndex);
                            Integer revision = cursor.isNull(revisionIndex) ? null
                                    : Integer.valueOf(cursor.getInt(revisionIndex));
                            // The created timestamp is boxed in one expression, and a NULL cell
                            // passes null to the converter.
                            Long createdValue = cursor.isNull(createdIndex) ? null
                                    : Long.valueOf(cursor.getLong(createdIndex));
                            Date created = impl.__converters.fromTimestamp(createdValue);
                            Long modifiedValue = cursor.isNull(modifiedIndex) ? null
                                    : Long.valueOf(cursor.getLong(modifiedIndex));
                            Date modified = impl.__converters.fromTimestamp(modifiedValue);
                            Long likedValue = cursor.isNull(likedIndex) ? null
                                    : Long.valueOf(cursor.getLong(likedIndex));
                            Date liked = impl.__converters.fromTimestamp(likedValue);
                            String visibility = cursor.isNull(visibilityIndex) ? null
                                    : cursor.getString(visibilityIndex);
                            String storageTypeValue = cursor.isNull(storageTypeIndex) ? null
                                    : cursor.getString(storageTypeIndex);
                            StorageType storageType = impl.__converters.storageTypeStrToStorageType(storageTypeValue);
                            int sync = cursor.getInt(syncIndex);
                            String coverInfo;
                            if (cursor.isNull(coverInfoIndex)) {
                                coverInfo = null;
                            } else {
                                coverInfo = cursor.getString(coverInfoIndex);
                            }
                            int position = cursor.getInt(positionIndex);
                            // tracks falls back to noTracks, which is null, so a NULL column gives
                            // a null count rather than 0.
                            Integer tracks = !cursor.isNull(tracksIndex)
                                    ? Integer.valueOf(cursor.getInt(tracksIndex)) : noTracks;
                            int pinned = cursor.getInt(pinnedIndex);
                            entity = new PlaylistEntity(id, originalId, uid, login, name, nameSurrogate, description,
                                    revision, created, modified, liked, visibility, storageType, sync, coverInfo,
                                    position, tracks, pinned);
                        }
                        // Reached with entity still null only when the cursor had no first row,
                        // because every value in the mapped branch builds a non-null
                        // PlaylistEntity.
                        if (entity == null) {
                            throw new EmptyResultSetException("Query returned empty result set: ".concat(query.getSql()));
                        }
                    } finally {
                        cursor.close();
                    }
                    // The cursor is closed by this point, and the entity is returned as call()'s
                    // result.
                    return entity;
                }
            // Any id other than 11 that reaches call_3() uses this branch, and call() sends id 13
            // here. It repeats the case 11 mapping exactly, including the first-row-only read.
            default:
                {
                    Cursor cursor = DBUtil.query(impl.__db, query, false);
                    try {
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                        int originalIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "original_id");
                        int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
                        int loginIndex = CursorUtil.getColumnIndexOrThrow(cursor, "login");
                        int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                        int nameSurrogateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name_surrogate");
                        int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                        int revisionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "revision");
                        int createdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created");
                        int modifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modified");
                        int likedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "liked");
                        int visibilityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "visibility");
                        int storageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storage_type");
                        int syncIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sync");
                        int coverInfoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cover_info");
                        int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
                        int tracksIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tracks");
                        int pinnedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pinned");
                        // An empty result leaves entity null, and the check below then throws with
                        // the statement's SQL in the message.
                        if (cursor.moveToFirst()) {
                            long id = cursor.getLong(idIndex);
                            String originalId = cursor.isNull(originalIdIndex) ? null
                                    : cursor.getString(originalIdIndex);
                            String uid = cursor.isNull(uidIndex) ? null : cursor.getString(uidIndex);
                            String login = cursor.isNull(loginIndex) ? null : cursor.getString(loginIndex);
                            String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                            String nameSurrogate = cursor.isNull(nameSurrogateIndex) ? null
                                    : cursor.getString(nameSurrogateIndex);
                            String description = cursor.isNull(descriptionIndex) ? null
                                    : cursor.getString(descriptionIndex);
                            Integer revision = cursor.isNull(revisionIndex) ? null
                                    : Integer.valueOf(cursor.getInt(revisionIndex));
                            Long createdValue = cursor.isNull(createdIndex) ? null
                                    : Long.valueOf(cursor.getLong(createdIndex));
                            Date created = impl.__converters.fromTimestamp(createdValue);
                            Long modifiedValue = cursor.isNull(modifiedIndex) ? null
                                    : Long.valueOf(cursor.getLong(modifiedIndex));
                            Date modified = impl.__converters.fromTimestamp(modifiedValue);
                            Long likedValue = cursor.isNull(likedIndex) ? null
                                    : Long.valueOf(cursor.getLong(likedIndex));
                            Date liked = impl.__converters.fromTimestamp(likedValue);
                            String visibility = cursor.isNull(visibilityIndex) ? null
                                    : cursor.getString(visibilityIndex);
                            String storageTypeValue = cursor.isNull(storageTypeIndex) ? null
                                    : cursor.getString(storageTypeIndex);
                            StorageType storageType = impl.__converters.storageTypeStrToStorageType(storageTypeValue);
                            int sync = cursor.getInt(syncIndex);
                            String coverInfo;
                            if (cursor.isNull(coverInfoIndex)) {
                                coverInfo = null;
                            } else {
                                coverInfo = cursor.getString(coverInfoIndex);
                            }
                            int position = cursor.getInt(positionIndex);
                            // NULL tracks becomes the shared null fallback, and any stored number,
                            // including 0, is boxed as is.
                            Integer tracks = !cursor.isNull(tracksIndex)
                                    ? Integer.valueOf(cursor.getInt(tracksIndex)) : noTracks;
                            int pinned = cursor.getInt(pinnedIndex);
                            entity = new PlaylistEntity(id, originalId, uid, login, name, nameSurrogate, description,
                                    revision, created, modified, liked, visibility, storageType, sync, coverInfo,
                                    position, tracks, pinned);
                        }
                        // The message is the fixed prefix followed by getSql(), the same form used
                        // by ids 3, 10 and 11.
                        if (entity == null) {
                            throw new EmptyResultSetException("Query returned empty result set: ".concat(query.getSql()));
                        }
                    } finally {
                        cursor.close();
                    }
                    // Non-null here, because the empty case threw before the finally block ran.
                    return entity;
                }
        }
    }
}
