/*
 * Joins the album, album_artist and album_track DAOs into one object by delegation, all built over
 * the same database. Each multi-step method of AlbumTransaction is rerun inside runInTransaction.
 * The statements the superclass method issues through these delegates therefore commit together,
 * or roll back together when one of them throws.
 */
package ru.telvolin.music.userscontentstorage.database.dao

import androidx.room.RoomDatabase
import ru.telvolin.music.userscontentstorage.database.models.entities.AlbumArtistEntity
import ru.telvolin.music.userscontentstorage.database.models.entities.AlbumEntity

/** Room's implementation of AlbumTransaction: the table DAOs' queries, each @Transaction method in one database transaction. */
internal class AlbumTransaction_Impl(private val __db: RoomDatabase) : AlbumTransaction(),
    AlbumDao by AlbumDao_Impl(__db),
    AlbumArtistDao by AlbumArtistDao_Impl(__db),
    AlbumTrackDao by AlbumTrackDao_Impl(__db) {

    override fun deleteAlbumBridgeFromDataBase(id: String) =
        __db.runInTransaction { super.deleteAlbumBridgeFromDataBase(id) }

    override fun deleteAlbumsFromDataBase(ids: Collection<String>) =
        __db.runInTransaction { super.deleteAlbumsFromDataBase(ids) }

    /**
     * Pruning in one transaction means no reader sees the tables half pruned.
     */
    override fun deleteEmptyAlbumsFromDataBase() =
        __db.runInTransaction { super.deleteEmptyAlbumsFromDataBase() }

    /**
     * If any step throws, the rollback also undoes what the superclass method had already written.
     */
    override fun insertAlbumObjectSynchronously(albumEntities: List<AlbumEntity>, albumArtistEntities: List<AlbumArtistEntity>) =
        __db.runInTransaction { super.insertAlbumObjectSynchronously(albumEntities, albumArtistEntities) }

    /**
     * Same wrapping as the plain insert, for the replace path.
     */
    override fun insertOrUpdateAlbumObjectSynchronously(albumEntities: List<AlbumEntity>, albumArtistEntities: List<AlbumArtistEntity>) =
        __db.runInTransaction { super.insertOrUpdateAlbumObjectSynchronously(albumEntities, albumArtistEntities) }
}
