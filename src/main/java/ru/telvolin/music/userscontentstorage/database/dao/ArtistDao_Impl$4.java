/*
 * Wraps a prepared Room query in a Callable that runs it against the owning DAO's database and
 * maps the cursor rows into the shape its caller expects. The DAO builds one instance per query
 * with a result code, and call() dispatches on that code. Code 0 reads a single ArtistEntity and
 * fails on an empty result, code 4 reads a list of strings from the first column, and every other
 * code reads all rows into a list of ArtistEntity. The instance reads the DAO's database and
 * converters and holds the statement until finalize() hands it back to the pool. The Rx wrappers
 * in the DAO decide when call() runs and how often.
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

import ru.telvolin.music.userscontentstorage.database.models.entities.ArtistEntity;

// Runs one of the artist queries; queryId selects how the result is read
public final class ArtistDao_Impl$4 implements Callable {

    /**
     * Query acquired and bound by the DAO before construction; this object holds it from then on,
     * executes it in each call() and releases it only in finalize().
     */
    public final RoomSQLiteQuery statement;
    /**
     * Owning DAO; only its package-private __db, which runs the query, and __converters, which map
     * the timestamp and storage_type columns, are read.
     */
    public final ArtistDao_Impl dao;
    /**
     * Result code chosen by the DAO method: 0 yields one ArtistEntity, 4 a List<String>, and
     * anything else a List<ArtistEntity>; the DAO passes values from 0 to 6.
     */
    public final int queryId;

    /**
     * Only stores its arguments; no query runs until call().
     */
    public ArtistDao_Impl$4(final ArtistDao_Impl dao, final RoomSQLiteQuery statement, int queryId) {
        this.queryId = queryId;
        this.dao = dao;
        this.statement = statement;
    }

    /**
     * Hands the statement back to Room's query pool when the garbage collector reclaims this
     * object. Every branch makes the same call, so the outcome does not depend on queryId. Because
     * release waits for collection, an Observable that re-runs this callable after a table change
     * still finds its statement valid.
     */
    @Override
    public void finalize() {
        switch (queryId) {
            case 0:
                this.statement.release();
                break;
            case 5:
                this.statement.release();
                break;
            case 3:
                this.statement.release();
                break;
            case 2:
                this.statement.release();
                break;
            case 4:
                this.statement.release();
                break;
            case 1:
                this.statement.release();
                break;
            default:
                this.statement.release();
                break;
        }
    }

    /**
     * Executes the statement on the calling thread and returns the mapped result; the return type
     * is Object because the shape depends on queryId. Each branch opens its own cursor and closes
     * it in a finally block. The cursor is therefore closed even when a column lookup or the
     * empty-result check throws.
     */
    @Override
    public Object call() {
        // Codes 0 and 4 have their own mapping, and 6, 1, 2 and 3 have list cases. Code 5, or any
        // other value, falls to default, which maps rows exactly like those list cases.
        switch (queryId) {
            case 0:
                // Single-row path used by getById: only the first row is read, even if the query
                // matches several.
                Cursor c = DBUtil.query(this.dao.__db, this.statement, false);
                try {
                    // Column positions are resolved by name once, before any row is read. A
                    // missing column throws instead of reading a wrong position, which ties this
                    // code to the artist table's column names returned by SELECT *.
                    final int idIndex = CursorUtil.getColumnIndexOrThrow(c, "_id");
                    final int originalIdIndex = CursorUtil.getColumnIndexOrThrow(c, "original_id");
                    final int nameIndex = CursorUtil.getColumnIndexOrThrow(c, "name");
                    final int nameSurrogateIndex = CursorUtil.getColumnIndexOrThrow(c, "name_surrogate");
                    final int likedIndex = CursorUtil.getColumnIndexOrThrow(c, "liked");
                    final int timestampIndex = CursorUtil.getColumnIndexOrThrow(c, "timestamp");
                    final int variousIndex = CursorUtil.getColumnIndexOrThrow(c, "various");
                    final int coverUriIndex = CursorUtil.getColumnIndexOrThrow(c, "cover_uri");
                    final int albumsStaleIndex = CursorUtil.getColumnIndexOrThrow(c, "albums_stale");
                    final int tracksStaleIndex = CursorUtil.getColumnIndexOrThrow(c, "tracks_stale");
                    final int genreCodeIndex = CursorUtil.getColumnIndexOrThrow(c, "genre_code");
                    final int storageTypeIndex = CursorUtil.getColumnIndexOrThrow(c, "storage_type");
                    // Stays null when the cursor has no rows, which the check below turns into an
                    // error.
                    ArtistEntity result = null;
                    if (c.moveToFirst()) {
                        // _id is the only column read without an isNull check; every other column
                        // maps SQL NULL to Java null.
                        final int id = c.getInt(idIndex);
                        final String originalId = c.isNull(originalIdIndex) ? null : c.getString(originalIdIndex);
                        final String name = c.isNull(nameIndex) ? null : c.getString(nameIndex);
                        final String nameSurrogate = c.isNull(nameSurrogateIndex) ? null : c.getString(nameSurrogateIndex);
                        // Booleans are stored as integers: 0 maps to false, any other value (1, or
                        // for example 2) maps to true, and NULL stays null, so liked has three
                        // possible states.
                        final Integer likedValue = c.isNull(likedIndex) ? null : c.getInt(likedIndex);
                        Boolean liked = null;
                        if (likedValue != null) {
                            liked = (likedValue != 0);
                        }
                        final Long timestampValue = c.isNull(timestampIndex) ? null : c.getLong(timestampIndex);
                        // The raw long, or null, goes through the DAO's shared converters
                        // instance; how it becomes a Date, and what null becomes, is decided
                        // there.
                        final Date timestamp = this.dao.__converters.fromTimestamp(timestampValue);
                        final Integer variousValue = c.isNull(variousIndex) ? null : c.getInt(variousIndex);
                        Boolean various = null;
                        if (variousValue != null) {
                            various = (variousValue != 0);
                        }
                        // Constructor arguments follow the column order looked up above. Cover URI
                        // and genre code are read as strings, the two stale columns as nullable
                        // Integers, and storage_type is converted from its stored string.
                        result = new ArtistEntity(id, originalId, name, nameSurrogate, liked, timestamp, various, c.isNull(coverUriIndex) ? null : c.getString(coverUriIndex), c.isNull(albumsStaleIndex) ? null : c.getInt(albumsStaleIndex), c.isNull(tracksStaleIndex) ? null : c.getInt(tracksStaleIndex), c.isNull(genreCodeIndex) ? null : c.getString(genreCodeIndex), this.dao.__converters.storageTypeStrToStorageType(c.isNull(storageTypeIndex) ? null : c.getString(storageTypeIndex)));
                    }
                    // Room's EmptyResultSetException carries the SQL text; through
                    // RxRoom.createSingle it reaches the subscriber as an error rather than as a
                    // null value.
                    if (result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + this.statement.getSql());
                    }
                    return result;
                }
                finally {
                    // Runs after both the return and the throw above.
                    c.close();
                }
            // List path for getLikedArtistsWithoutUpdating; it uses the same per-row mapping as
            // case 0 but applies it to every row.
            case 6:
                Cursor c2 = DBUtil.query(this.dao.__db, this.statement, false);
                try {
                    final int idIndex = CursorUtil.getColumnIndexOrThrow(c2, "_id");
                    final int originalIdIndex = CursorUtil.getColumnIndexOrThrow(c2, "original_id");
                    final int nameIndex = CursorUtil.getColumnIndexOrThrow(c2, "name");
                    final int nameSurrogateIndex = CursorUtil.getColumnIndexOrThrow(c2, "name_surrogate");
                    final int likedIndex = CursorUtil.getColumnIndexOrThrow(c2, "liked");
                    final int timestampIndex = CursorUtil.getColumnIndexOrThrow(c2, "timestamp");
                    final int variousIndex = CursorUtil.getColumnIndexOrThrow(c2, "various");
                    final int coverUriIndex = CursorUtil.getColumnIndexOrThrow(c2, "cover_uri");
                    final int albumsStaleIndex = CursorUtil.getColumnIndexOrThrow(c2, "albums_stale");
                    final int tracksStaleIndex = CursorUtil.getColumnIndexOrThrow(c2, "tracks_stale");
                    final int genreCodeIndex = CursorUtil.getColumnIndexOrThrow(c2, "genre_code");
                    final int storageTypeIndex = CursorUtil.getColumnIndexOrThrow(c2, "storage_type");
                    // Capacity is the row count, so the list does not grow while filling; zero
                    // rows give an empty list, not an error.
                    final ArrayList<ArtistEntity> list = new ArrayList<ArtistEntity>(c2.getCount());
                    // The cursor starts before the first row, so the first moveToNext lands on row
                    // 0 and the loop ends after the last row.
                    while (c2.moveToNext()) {
                        final int id = c2.getInt(idIndex);
                        final String originalId = c2.isNull(originalIdIndex) ? null : c2.getString(originalIdIndex);
                        final String name = c2.isNull(nameIndex) ? null : c2.getString(nameIndex);
                        final String nameSurrogate = c2.isNull(nameSurrogateIndex) ? null : c2.getString(nameSurrogateIndex);
                        final Integer likedValue = c2.isNull(likedIndex) ? null : c2.getInt(likedIndex);
                        Boolean liked = null;
                        if (likedValue != null) {
                            liked = (likedValue != 0);
                        }
                        final Long timestampValue = c2.isNull(timestampIndex) ? null : c2.getLong(timestampIndex);
                        final Date timestamp = this.dao.__converters.fromTimestamp(timestampValue);
                        final Integer variousValue = c2.isNull(variousIndex) ? null : c2.getInt(variousIndex);
                        Boolean various = null;
                        if (variousValue != null) {
                            various = (variousValue != 0);
                        }
                        final ArtistEntity artistEntity = new ArtistEntity(id, originalId, name, nameSurrogate, liked, timestamp, various, c2.isNull(coverUriIndex) ? null : c2.getString(coverUriIndex), c2.isNull(albumsStaleIndex) ? null : c2.getInt(albumsStaleIndex), c2.isNull(tracksStaleIndex) ? null : c2.getInt(tracksStaleIndex), c2.isNull(genreCodeIndex) ? null : c2.getString(genreCodeIndex), this.dao.__converters.storageTypeStrToStorageType(c2.isNull(storageTypeIndex) ? null : c2.getString(storageTypeIndex)));
                        list.add(artistEntity);
                    }
                    // Rows are appended in cursor order, so the list keeps whatever ORDER BY the
                    // SQL used.
                    return list;
                }
                finally {
                    c2.close();
                }
            // Id-only path for getLikedArtistsIds: the query selects a single column, so it is
            // read by position 0 rather than by name.
            case 4:
                Cursor c3 = DBUtil.query(this.dao.__db, this.statement, false);
                try {
                    final ArrayList<String> ids = new ArrayList<String>(c3.getCount());
                    while (c3.moveToNext()) {
                        // NULL original_id values are kept as null entries, so the list size
                        // always equals the row count.
                        ids.add(c3.isNull(0) ? null : c3.getString(0));
                    }
                    return ids;
                }
                finally {
                    c3.close();
                }
            // Used by getCachedFavoritesArtists; the body matches case 6.
            case 1:
                Cursor c4 = DBUtil.query(this.dao.__db, this.statement, false);
                try {
                    final int idIndex = CursorUtil.getColumnIndexOrThrow(c4, "_id");
                    final int originalIdIndex = CursorUtil.getColumnIndexOrThrow(c4, "original_id");
                    final int nameIndex = CursorUtil.getColumnIndexOrThrow(c4, "name");
                    final int nameSurrogateIndex = CursorUtil.getColumnIndexOrThrow(c4, "name_surrogate");
                    final int likedIndex = CursorUtil.getColumnIndexOrThrow(c4, "liked");
                    final int timestampIndex = CursorUtil.getColumnIndexOrThrow(c4, "timestamp");
                    final int variousIndex = CursorUtil.getColumnIndexOrThrow(c4, "various");
                    final int coverUriIndex = CursorUtil.getColumnIndexOrThrow(c4, "cover_uri");
                    final int albumsStaleIndex = CursorUtil.getColumnIndexOrThrow(c4, "albums_stale");
                    final int tracksStaleIndex = CursorUtil.getColumnIndexOrThrow(c4, "tracks_stale");
                    final int genreCodeIndex = CursorUtil.getColumnIndexOrThrow(c4, "genre_code");
                    final int storageTypeIndex = CursorUtil.getColumnIndexOrThrow(c4, "storage_type");
                    final ArrayList<ArtistEntity> list = new ArrayList<ArtistEntity>(c4.getCount());
                    while (c4.moveToNext()) {
                        final int id = c4.getInt(idIndex);
                        final String originalId = c4.isNull(originalIdIndex) ? null : c4.getString(originalIdIndex);
                        final String name = c4.isNull(nameIndex) ? null : c4.getString(nameIndex);
                        final String nameSurrogate = c4.isNull(nameSurrogateIndex) ? null : c4.getString(nameSurrogateIndex);
                        final Integer likedValue = c4.isNull(likedIndex) ? null : c4.getInt(likedIndex);
                        Boolean liked = null;
                        if (likedValue != null) {
                            liked = (likedValue != 0);
                        }
                        final Long timestampValue = c4.isNull(timestampIndex) ? null : c4.getLong(timestampIndex);
                        final Date timestamp = this.dao.__converters.fromTimestamp(timestampValue);
                        final Integer variousValue = c4.isNull(variousIndex) ? null : c4.getInt(variousIndex);
                        Boolean various = null;
                        if (variousValue != null) {
                            various = (variousValue != 0);
                        }
                        final ArtistEntity artistEntity = new ArtistEntity(id, originalId, name, nameSurrogate, liked, timestamp, various, c4.isNull(coverUriIndex) ? null : c4.getString(coverUriIndex), c4.isNull(albumsStaleIndex) ? null : c4.getInt(albumsStaleIndex), c4.isNull(tracksStaleIndex) ? null : c4.getInt(tracksStaleIndex), c4.isNull(genreCodeIndex) ? null : c4.getString(genreCodeIndex), this.dao.__converters.storageTypeStrToStorageType(c4.isNull(storageTypeIndex) ? null : c4.getString(storageTypeIndex)));
                        list.add(artistEntity);
                    }
                    return list;
                }
                finally {
                    c4.close();
                }
            // Used by getLikedArtistsOrderByTimeStampDesc; newest timestamps come first because
            // rows are appended as the cursor yields them.
            case 2:
                Cursor c5 = DBUtil.query(this.dao.__db, this.statement, false);
                try {
                    final int idIndex = CursorUtil.getColumnIndexOrThrow(c5, "_id");
                    final int originalIdIndex = CursorUtil.getColumnIndexOrThrow(c5, "original_id");
                    final int nameIndex = CursorUtil.getColumnIndexOrThrow(c5, "name");
                    final int nameSurrogateIndex = CursorUtil.getColumnIndexOrThrow(c5, "name_surrogate");
                    final int likedIndex = CursorUtil.getColumnIndexOrThrow(c5, "liked");
                    final int timestampIndex = CursorUtil.getColumnIndexOrThrow(c5, "timestamp");
                    final int variousIndex = CursorUtil.getColumnIndexOrThrow(c5, "various");
                    final int coverUriIndex = CursorUtil.getColumnIndexOrThrow(c5, "cover_uri");
                    final int albumsStaleIndex = CursorUtil.getColumnIndexOrThrow(c5, "albums_stale");
                    final int tracksStaleIndex = CursorUtil.getColumnIndexOrThrow(c5, "tracks_stale");
                    final int genreCodeIndex = CursorUtil.getColumnIndexOrThrow(c5, "genre_code");
                    final int storageTypeIndex = CursorUtil.getColumnIndexOrThrow(c5, "storage_type");
                    final ArrayList<ArtistEntity> list = new ArrayList<ArtistEntity>(c5.getCount());
                    while (c5.moveToNext()) {
                        final int id = c5.getInt(idIndex);
                        final String originalId = c5.isNull(originalIdIndex) ? null : c5.getString(originalIdIndex);
                        final String name = c5.isNull(nameIndex) ? null : c5.getString(nameIndex);
                        final String nameSurrogate = c5.isNull(nameSurrogateIndex) ? null : c5.getString(nameSurrogateIndex);
                        final Integer likedValue = c5.isNull(likedIndex) ? null : c5.getInt(likedIndex);
                        Boolean liked = null;
                        if (likedValue != null) {
                            liked = (likedValue != 0);
                        }
                        final Long timestampValue = c5.isNull(timestampIndex) ? null : c5.getLong(timestampIndex);
                        final Date timestamp = this.dao.__converters.fromTimestamp(timestampValue);
                        final Integer variousValue = c5.isNull(variousIndex) ? null : c5.getInt(variousIndex);
                        Boolean various = null;
                        if (variousValue != null) {
                            various = (variousValue != 0);
                        }
                        final ArtistEntity artistEntity = new ArtistEntity(id, originalId, name, nameSurrogate, liked, timestamp, various, c5.isNull(coverUriIndex) ? null : c5.getString(coverUriIndex), c5.isNull(albumsStaleIndex) ? null : c5.getInt(albumsStaleIndex), c5.isNull(tracksStaleIndex) ? null : c5.getInt(tracksStaleIndex), c5.isNull(genreCodeIndex) ? null : c5.getString(genreCodeIndex), this.dao.__converters.storageTypeStrToStorageType(c5.isNull(storageTypeIndex) ? null : c5.getString(storageTypeIndex)));
                        list.add(artistEntity);
                    }
                    return list;
                }
                finally {
                    c5.close();
                }
            // Used by getLikedArtistsOrderByAlphabet; the mapping is the same, and the grouping by
            // first letter comes entirely from the SQL.
            case 3:
                Cursor c6 = DBUtil.query(this.dao.__db, this.statement, false);
                try {
                    final int idIndex = CursorUtil.getColumnIndexOrThrow(c6, "_id");
                    final int originalIdIndex = CursorUtil.getColumnIndexOrThrow(c6, "original_id");
                    final int nameIndex = CursorUtil.getColumnIndexOrThrow(c6, "name");
                    final int nameSurrogateIndex = CursorUtil.getColumnIndexOrThrow(c6, "name_surrogate");
                    final int likedIndex = CursorUtil.getColumnIndexOrThrow(c6, "liked");
                    final int timestampIndex = CursorUtil.getColumnIndexOrThrow(c6, "timestamp");
                    final int variousIndex = CursorUtil.getColumnIndexOrThrow(c6, "various");
                    final int coverUriIndex = CursorUtil.getColumnIndexOrThrow(c6, "cover_uri");
                    final int albumsStaleIndex = CursorUtil.getColumnIndexOrThrow(c6, "albums_stale");
                    final int tracksStaleIndex = CursorUtil.getColumnIndexOrThrow(c6, "tracks_stale");
                    final int genreCodeIndex = CursorUtil.getColumnIndexOrThrow(c6, "genre_code");
                    final int storageTypeIndex = CursorUtil.getColumnIndexOrThrow(c6, "storage_type");
                    final ArrayList<ArtistEntity> list = new ArrayList<ArtistEntity>(c6.getCount());
                    while (c6.moveToNext()) {
                        final int id = c6.getInt(idIndex);
                        final String originalId = c6.isNull(originalIdIndex) ? null : c6.getString(originalIdIndex);
                        final String name = c6.isNull(nameIndex) ? null : c6.getString(nameIndex);
                        final String nameSurrogate = c6.isNull(nameSurrogateIndex) ? null : c6.getString(nameSurrogateIndex);
                        final Integer likedValue = c6.isNull(likedIndex) ? null : c6.getInt(likedIndex);
                        Boolean liked = null;
                        if (likedValue != null) {
                            liked = (likedValue != 0);
                        }
                        final Long timestampValue = c6.isNull(timestampIndex) ? null : c6.getLong(timestampIndex);
                        final Date timestamp = this.dao.__converters.fromTimestamp(timestampValue);
                        final Integer variousValue = c6.isNull(variousIndex) ? null : c6.getInt(variousIndex);
                        Boolean various = null;
                        if (variousValue != null) {
                            various = (variousValue != 0);
                        }
                        final ArtistEntity artistEntity = new ArtistEntity(id, originalId, name, nameSurrogate, liked, timestamp, various, c6.isNull(coverUriIndex) ? null : c6.getString(coverUriIndex), c6.isNull(albumsStaleIndex) ? null : c6.getInt(albumsStaleIndex), c6.isNull(tracksStaleIndex) ? null : c6.getInt(tracksStaleIndex), c6.isNull(genreCodeIndex) ? null : c6.getString(genreCodeIndex), this.dao.__converters.storageTypeStrToStorageType(c6.isNull(storageTypeIndex) ? null : c6.getString(storageTypeIndex)));
                        list.add(artistEntity);
                    }
                    return list;
                }
                finally {
                    c6.close();
                }
            // Reached with code 5 from getLikedArtistsByTwoMonth, and by any code without a case
            // of its own; all rows are mapped like the list cases.
            default:
                Cursor c7 = DBUtil.query(this.dao.__db, this.statement, false);
                try {
                    final int idIndex = CursorUtil.getColumnIndexOrThrow(c7, "_id");
                    final int originalIdIndex = CursorUtil.getColumnIndexOrThrow(c7, "original_id");
                    final int nameIndex = CursorUtil.getColumnIndexOrThrow(c7, "name");
                    final int nameSurrogateIndex = CursorUtil.getColumnIndexOrThrow(c7, "name_surrogate");
                    final int likedIndex = CursorUtil.getColumnIndexOrThrow(c7, "liked");
                    final int timestampIndex = CursorUtil.getColumnIndexOrThrow(c7, "timestamp");
                    final int variousIndex = CursorUtil.getColumnIndexOrThrow(c7, "various");
                    final int coverUriIndex = CursorUtil.getColumnIndexOrThrow(c7, "cover_uri");
                    final int albumsStaleIndex = CursorUtil.getColumnIndexOrThrow(c7, "albums_stale");
                    final int tracksStaleIndex = CursorUtil.getColumnIndexOrThrow(c7, "tracks_stale");
                    final int genreCodeIndex = CursorUtil.getColumnIndexOrThrow(c7, "genre_code");
                    final int storageTypeIndex = CursorUtil.getColumnIndexOrThrow(c7, "storage_type");
                    final ArrayList<ArtistEntity> list = new ArrayList<ArtistEntity>(c7.getCount());
                    while (c7.moveToNext()) {
                        final int id = c7.getInt(idIndex);
                        final String originalId = c7.isNull(originalIdIndex) ? null : c7.getString(originalIdIndex);
                        final String name = c7.isNull(nameIndex) ? null : c7.getString(nameIndex);
                        final String nameSurrogate = c7.isNull(nameSurrogateIndex) ? null : c7.getString(nameSurrogateIndex);
                        final Integer likedValue = c7.isNull(likedIndex) ? null : c7.getInt(likedIndex);
                        Boolean liked = null;
                        if (likedValue != null) {
                            liked = (likedValue != 0);
                        }
                        final Long timestampValue = c7.isNull(timestampIndex) ? null : c7.getLong(timestampIndex);
                        final Date timestamp = this.dao.__converters.fromTimestamp(timestampValue);
                        final Integer variousValue = c7.isNull(variousIndex) ? null : c7.getInt(variousIndex);
                        Boolean various = null;
                        if (variousValue != null) {
                            various = (variousValue != 0);
                        }
                        // This row mapping is repeated in every entity case above. A change to the
                        // artist columns or the ArtistEntity constructor has to be made in each
                        // copy.
                        final ArtistEntity artistEntity = new ArtistEntity(id, originalId, name, nameSurrogate, liked, timestamp, various, c7.isNull(coverUriIndex) ? null : c7.getString(coverUriIndex), c7.isNull(albumsStaleIndex) ? null : c7.getInt(albumsStaleIndex), c7.isNull(tracksStaleIndex) ? null : c7.getInt(tracksStaleIndex), c7.isNull(genreCodeIndex) ? null : c7.getString(genreCodeIndex), this.dao.__converters.storageTypeStrToStorageType(c7.isNull(storageTypeIndex) ? null : c7.getString(storageTypeIndex)));
                        list.add(artistEntity);
                    }
                    // A new ArrayList is built on every call, so each emission of an Observable
                    // gets its own list.
                    return list;
                }
                finally {
                    c7.close();
                }
        }
    }
}
