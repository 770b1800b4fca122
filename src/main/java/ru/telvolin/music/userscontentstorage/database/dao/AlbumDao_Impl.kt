/*
 * Writes, prunes and queries rows of the album table. Both insert paths bind each entity through
 * one adapter template, converting the timestamp and storage type with Converters. Batch inserts
 * run inside inTransaction, while deletions and the like toggle are single statements. The like
 * toggle and the liked-ids read are returned as Singles, which do their work on subscription.
 */
package ru.telvolin.music.userscontentstorage.database.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import io.reactivex.Single
import ru.telvolin.music.userscontentstorage.database.converters.Converters
import ru.telvolin.music.userscontentstorage.database.models.entities.AlbumEntity

/**
 * Room DAO for the album table, which the users' albums and the catalogue albums share: rows are
 * keyed by original_id; an album goes as "empty" when it is not liked and no track of either
 * track table links to it.
 */
class AlbumDao_Impl(private val __db: RoomDatabase) : AlbumDao {

    private val converters = Converters()

    private fun albumAdapter(conflict: String) = object : EntityInsertionAdapter<AlbumEntity>(__db) {
        override fun createQuery() = "INSERT OR $conflict INTO `album` (`_id`,`original_id`,`name`,`name_surrogate`,`liked`,`timestamp`,`cover_uri`,`original_release_year`,`storage_type`,`tracks_stale`,`genre_code`,`is_explicit_album`,`album_type`,`tracks_count`,`version`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: AlbumEntity) {
            // The values must follow the fifteen columns in query order. The album type goes in as
            // its constant name, and a null type stays null.
            statement.bindArgs(arrayOf(entity.id, entity.originalId, entity.name, entity.nameSurrogate, entity.liked,
                converters.dateToTimestamp(entity.timestamp), entity.coverUri, entity.releaseYear,
                converters.storageTypeToStorageTypeStr(entity.storageType), entity.tracksStale, entity.genreCode,
                entity.explicit, entity.albumType?.name, entity.tracksCount, entity.version))
        }
    }

    /**
     * With IGNORE, an entity that clashes with a stored row on a unique key is dropped silently,
     * so insertAlbum never changes a stored album, its liked flag included.
     */
    private val insertOrIgnore = albumAdapter("IGNORE")
    /**
     * With REPLACE, the clashing row is deleted and the entity written in full, so every column,
     * liked included, takes the entity's value.
     */
    private val insertOrReplace = albumAdapter("REPLACE")

    override fun insertAlbum(albums: List<AlbumEntity>) = inTransaction { insertOrIgnore.insert(albums) }

    override fun insertOrUpdateAlbum(albums: List<AlbumEntity>) = inTransaction { insertOrReplace.insert(albums) }

    override fun deleteAlbumsFromAlbum(albumIds: Collection<String>) {
        __db.executeUpdate("DELETE FROM album WHERE original_id IN (${placeholders(albumIds.size)})", albumIds)
    }

    override fun deleteEmptyAlbumsFromAlbum() {
        // For example, an unliked album x goes only when neither album_track nor
        // catalog_album_track has album_id x. A liked album is never removed here.
        __db.executeUpdate(
            "DELETE FROM album WHERE liked = 0 AND original_id NOT IN (SELECT album_id FROM album_track) " +
                "AND original_id NOT IN (SELECT album_id FROM catalog_album_track)"
        )
    }

    /**
     * fromCallable defers the update until subscription and emits the Int that executeUpdate
     * returns. Calling without subscribing changes nothing.
     */
    override fun modifyLiked(albumId: String, liked: Boolean): Single<Int> =
        Single.fromCallable { __db.executeUpdate("UPDATE album SET liked = ? WHERE original_id = ?", liked, albumId) }

    /**
     * Each result row has one column, original_id, read at index 0.
     */
    override fun getLikedAlbumsIds(): Single<List<String>> =
        __db.singleRows("SELECT original_id FROM album WHERE liked = 1") { it.getString(0) }

    /**
     * Checks first that no suspending transaction is running, then makes the whole batch atomic.
     */
    private fun inTransaction(block: () -> Unit) {
        __db.assertNotSuspendingTransaction()
        __db.runInTransaction(block)
    }
}
