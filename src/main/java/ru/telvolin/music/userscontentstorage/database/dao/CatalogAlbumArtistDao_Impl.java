/*
 * Blocking Room access to catalog_album_artist, whose rows link an album id to an artist id. Rows
 * are added in batches through one of two adapters: one aborts on a conflicting key, the other
 * replaces the existing row. Rows are removed by a set of album ids or for one album. Two cleanup
 * statements drop links whose album no longer appears in catalog_album_track, or whose artist no
 * longer appears in catalog_artist_track. Each method runs its write in its own transaction after
 * asserting that it is not inside a suspending transaction.
 */
package ru.telvolin.music.userscontentstorage.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import ru.telvolin.music.userscontentstorage.database.models.entities.CatalogAlbumArtistEntity;

public final class CatalogAlbumArtistDao_Impl implements CatalogAlbumArtistDao {
    /**
     * Shared database for every statement and transaction in this DAO.
     */
    private final RoomDatabase db;
    /**
     * Used by insertCatalogAlbumArtist; a conflicting key throws.
     */
    private final EntityInsertionAdapter
            insertionAdapter;
    /**
     * Used by insertOrUpdateCatalogAlbumArtist; a conflicting key overwrites the stored row.
     */
    private final EntityInsertionAdapter
            insertOrUpdateAdapter;
    /**
     * Pooled statements below are each compiled once and must be released after every use.
     */
    private final SharedSQLiteStatement
            deleteAlbumBridgeStatement;
    private final SharedSQLiteStatement
            deleteEmptyAlbumsStatement;
    private final SharedSQLiteStatement
            deleteEmptyArtistsStatement;

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    public CatalogAlbumArtistDao_Impl(final RoomDatabase database) {
        this.db = database;
        this.insertionAdapter = new EntityInsertionAdapter<CatalogAlbumArtistEntity>(database) {
            @Override
            protected String createQuery() {
                // OR ABORT: a duplicate key throws, and the calling transaction rolls back the
                // whole batch.
                return "INSERT OR ABORT INTO `catalog_album_artist` (`_id`,`album_id`,`artist_id`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, CatalogAlbumArtistEntity e) {
                final Number _v1 = e.getId(); if (_v1 == null) { statement.bindNull(1); } else { statement.bindLong(1, _v1.longValue()); }
                final String _v2 = e.getAlbumId(); if (_v2 == null) { statement.bindNull(2); } else { statement.bindString(2, _v2); }
                final String _v3 = e.getArtistId(); if (_v3 == null) { statement.bindNull(3); } else { statement.bindString(3, _v3); }
            }
        };
        this.insertOrUpdateAdapter = new EntityInsertionAdapter<CatalogAlbumArtistEntity>(database) {
            @Override
            protected String createQuery() {
                // Same columns and binding as the adapter above; only the conflict rule differs.
                return "INSERT OR REPLACE INTO `catalog_album_artist` (`_id`,`album_id`,`artist_id`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, CatalogAlbumArtistEntity e) {
                final Number _v1 = e.getId(); if (_v1 == null) { statement.bindNull(1); } else { statement.bindLong(1, _v1.longValue()); }
                final String _v2 = e.getAlbumId(); if (_v2 == null) { statement.bindNull(2); } else { statement.bindString(2, _v2); }
                final String _v3 = e.getArtistId(); if (_v3 == null) { statement.bindNull(3); } else { statement.bindString(3, _v3); }
            }
        };
        this.deleteAlbumBridgeStatement = new SharedSQLiteStatement(database) {
            @Override
            protected String createQuery() {
                // album_id = ? with a NULL argument is never true, so a null id deletes nothing.
                return "DELETE FROM catalog_album_artist WHERE album_id = ?";
            }
        };
        this.deleteEmptyAlbumsStatement = new SharedSQLiteStatement(database) {
            @Override
            protected String createQuery() {
                // An album with no catalog_album_track row loses every artist link here; for
                // example, album A linked to two artists with no tracks loses both rows.
                return "DELETE FROM catalog_album_artist WHERE album_id NOT IN (SELECT album_id FROM catalog_album_track)";
            }
        };
        this.deleteEmptyArtistsStatement = new SharedSQLiteStatement(database) {
            @Override
            protected String createQuery() {
                // Works like the album cleanup above, but keyed on artist_id and
                // catalog_artist_track.
                return "DELETE FROM catalog_album_artist WHERE artist_id NOT IN (SELECT artist_id FROM catalog_artist_track)";
            }
        };
    }

    /**
     * Deletes rows with the given album ids from catalog_album_artist
     *
     * @param albumIds album ids to delete
     */
    @Override
    public void deleteAlbumsFromCatalogAlbumArtist(Collection<String> albumIds) {
        // builds the IN clause with one placeholder per id
        db.assertNotSuspendingTransaction();
        // For two ids the SQL ends in WHERE album_id IN (?,?), and it is compiled on each call
        // because its length follows the input size.
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("DELETE FROM catalog_album_artist WHERE album_id IN (");
        StringUtil.appendPlaceholders(builder, albumIds.size());
        builder.append(")");
        String queryString = builder.toString();
        SupportSQLiteStatement statement = db.compileStatement(queryString);
        int _argIndex = 1;

        for (String _item : albumIds) {
            // A null id binds NULL, which no row matches.
            if (_item == null) {
                statement.bindNull(_argIndex);
            } else {
                statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // Binding is done first, and only execution runs in the transaction; a throw makes
        // endTransaction roll back.
        db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Deletes the album bridge for the given album id from catalog_album_artist
     *
     * @param albumId album id which should be deleted
     */
    @Override
    public void deleteAlbumBridgeFromCatalogAlbumArtist(String albumId) {
        this.db.assertNotSuspendingTransaction();
        // The cached statement is handed out when free; release in finally returns it even if
        // execution throws.
        SupportSQLiteStatement statement = this.deleteAlbumBridgeStatement.acquire();
        if (albumId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, albumId);
        }
        this.db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.deleteAlbumBridgeStatement.release(statement);
        }
    }

    /**
     * Deletes empty albums from catalog_album_artist
     */
    @Override
    public void deleteEmptyAlbumsFromCatalogAlbumArtist() {
        this.db.assertNotSuspendingTransaction();
        // No arguments are bound; the statement is the same for every call.
        SupportSQLiteStatement statement = this.deleteEmptyAlbumsStatement.acquire();
        this.db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.deleteEmptyAlbumsStatement.release(statement);
        }
    }

    /**
     * Deletes empty artists from catalog_album_artist
     */
    @Override
    public void deleteEmptyArtistsFromCatalogAlbumArtist() {
        this.db.assertNotSuspendingTransaction();
        // Same acquire, execute and release sequence as the album cleanup, with the artist-based
        // query.
        SupportSQLiteStatement statement = this.deleteEmptyArtistsStatement.acquire();
        this.db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.deleteEmptyArtistsStatement.release(statement);
        }
    }

    /**
     * Inserts catalog album artist rows
     *
     * @param albums rows to insert
     */
    @Override
    public void insertCatalogAlbumArtist(List<CatalogAlbumArtistEntity> albums) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // One transaction for the batch: a conflicting key anywhere leaves none of the rows
            // stored.
            this.insertionAdapter.insert((Iterable) albums);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Same batch as insertCatalogAlbumArtist but uses the replacing adapter, so rows whose keys
     * already exist are overwritten instead of aborting the batch.
     */
    @Override
    public void insertOrUpdateCatalogAlbumArtist(List<CatalogAlbumArtistEntity> albums) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.insertOrUpdateAdapter.insert((Iterable) albums);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }
}
