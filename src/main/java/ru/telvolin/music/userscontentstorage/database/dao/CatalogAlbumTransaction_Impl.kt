/*
 * Joins the album DAO with the catalogue album-artist and album-track DAOs by delegation over one
 * database. Catalogue albums therefore go into the same album table as the users' albums, through
 * a separate AlbumDao_Impl instance. Each multi-step method of CatalogAlbumTransaction is rerun
 * inside runInTransaction, so its statements commit or roll back as one.
 */
package ru.telvolin.music.userscontentstorage.database.dao

import androidx.room.RoomDatabase
import ru.telvolin.music.userscontentstorage.database.models.entities.AlbumEntity
import ru.telvolin.music.userscontentstorage.database.models.entities.CatalogAlbumArtistEntity

/** Room's implementation of CatalogAlbumTransaction: the table DAOs' queries, each @Transaction method in one database transaction. */
internal class CatalogAlbumTransaction_Impl(private val __db: RoomDatabase) : CatalogAlbumTransaction(),
    AlbumDao by AlbumDao_Impl(__db),
    CatalogAlbumArtistDao by CatalogAlbumArtistDao_Impl(__db),
    CatalogAlbumTrackDao by CatalogAlbumTrackDao_Impl(__db) {

    override fun deleteCatalogAlbumBridgeFromDataBase(id: String) =
        __db.runInTransaction { super.deleteCatalogAlbumBridgeFromDataBase(id) }

    /**
     * The overload without an id is wrapped the same way as the one taking an id.
     */
    override fun deleteCatalogAlbumBridgeFromDataBase() =
        __db.runInTransaction { super.deleteCatalogAlbumBridgeFromDataBase() }

    override fun deleteCatalogAlbumsFromDataBase(ids: Collection<String>) =
        __db.runInTransaction { super.deleteCatalogAlbumsFromDataBase(ids) }

    /**
     * Album rows and their catalogue artist links land together, or, if either step throws,
     * neither does.
     */
    override fun insertCatalogAlbumObject(albumEntities: List<AlbumEntity>, albumArtistEntities: List<CatalogAlbumArtistEntity>) =
        __db.runInTransaction { super.insertCatalogAlbumObject(albumEntities, albumArtistEntities) }

    /**
     * The replace path is wrapped the same way, so a failed replacement leaves the earlier rows in
     * place.
     */
    override fun insertOrUpdateCatalogAlbumObject(albumEntities: List<AlbumEntity>, albumArtistEntities: List<CatalogAlbumArtistEntity>) =
        __db.runInTransaction { super.insertOrUpdateCatalogAlbumObject(albumEntities, albumArtistEntities) }
}
