/*
 * Writes album_artist links in batches and prunes them. Both insert adapters share one INSERT
 * template and differ only in the conflict keyword. Deletions run as single statements through
 * executeUpdate with no transaction of their own; AlbumTransaction_Impl and
 * ArtistTransactions_Impl wrap their multi-step callers in one.
 */
package ru.telvolin.music.userscontentstorage.database.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import ru.telvolin.music.userscontentstorage.database.models.entities.AlbumArtistEntity

/** Room DAO for the album_artist table (the artists of the users' albums), as CatalogAlbumArtistDao_Impl is for the catalogue's. */
class AlbumArtistDao_Impl(private val __db: RoomDatabase) : AlbumArtistDao {

    /**
     * The values bound here must keep the column order of the query: _id, album_id, artist_id.
     */
    private fun adapter(conflict: String) = object : EntityInsertionAdapter<AlbumArtistEntity>(__db) {
        override fun createQuery() = "INSERT OR $conflict INTO `album_artist` (`_id`,`album_id`,`artist_id`) VALUES (?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: AlbumArtistEntity) {
            statement.bindArgs(arrayOf(entity.id, entity.albumId, entity.artistId))
        }
    }

    private val insertOrAbort = adapter("ABORT")
    private val insertOrReplace = adapter("REPLACE")

    override fun insertAlbumArtist(albumArtists: List<AlbumArtistEntity>) {
        __db.assertNotSuspendingTransaction()
        // With ABORT, a duplicate key throws, and leaving runInTransaction by an exception rolls
        // back the rows this batch already inserted.
        __db.runInTransaction { insertOrAbort.insert(albumArtists) }
    }

    override fun insertOrUpdateAlbumArtist(albumArtists: List<AlbumArtistEntity>) {
        __db.assertNotSuspendingTransaction()
        // REPLACE deletes the conflicting row and inserts the new one in its place.
        __db.runInTransaction { insertOrReplace.insert(albumArtists) }
    }

    override fun deleteAlbumsFromAlbumArtist(albumIds: Collection<String>) {
        __db.executeUpdate("DELETE FROM album_artist WHERE album_id IN (${placeholders(albumIds.size)})", albumIds)
    }

    override fun deleteAlbumBridgeFromAlbumArtist(albumId: String) {
        __db.executeUpdate("DELETE FROM album_artist WHERE album_id = ?", albumId)
    }

    override fun deleteEmptyAlbumsFromAlbumArtist() {
        // A link for album a1 survives while album_track still has any row with album_id a1, and
        // goes once the last such row is gone.
        __db.executeUpdate("DELETE FROM album_artist WHERE album_id NOT IN (SELECT album_id FROM album_track)")
    }

    override fun deleteEmptyArtistsFromAlbumArtist() {
        // Same pruning rule as for albums, keyed on artist_id in artist_track.
        __db.executeUpdate("DELETE FROM album_artist WHERE artist_id NOT IN (SELECT artist_id FROM artist_track)")
    }
}
