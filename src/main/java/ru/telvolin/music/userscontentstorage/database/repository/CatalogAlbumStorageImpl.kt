/*
 * Mirrors AlbumStorageImpl for catalogue albums. Writes send one AlbumEntity per album, with the
 * concatenated toCatalogAlbumArtistEntities links, to CatalogAlbumTransaction. Deletes,
 * empty-album cleanup and bridge removal use that transaction's catalogue methods, while like
 * changes and liked-id reads make the same AlbumDao calls as AlbumStorageImpl.
 */
package ru.telvolin.music.userscontentstorage.database.repository

import javax.inject.Provider
import ru.telvolin.music.users_content_storage_api.CatalogAlbumStorage
import ru.telvolin.music.users_content_storage_api.models.Album
import ru.telvolin.music.userscontentstorage.database.dao.AlbumDao
import ru.telvolin.music.userscontentstorage.database.dao.CatalogAlbumTransaction
import ru.telvolin.music.userscontentstorage.database.mappers.toAlbumEntity
import ru.telvolin.music.userscontentstorage.database.mappers.toCatalogAlbumArtistEntities

/** The catalogue albums stored beside the library: an album is written together with its catalogue artist links. */
internal class CatalogAlbumStorageImpl(
    private val albumDao: Provider<AlbumDao>,
    private val catalogAlbumTransaction: Provider<CatalogAlbumTransaction>,
) : CatalogAlbumStorage {

    override fun deleteAlbums(ids: Collection<String>) = catalogAlbumTransaction.get().deleteCatalogAlbums(ids)

    /**
     * As in the library storage, the link list is joined across all albums and is not
     * index-aligned with the entities.
     */
    override fun addOrUpdateAlbums(albums: Collection<Album>) = catalogAlbumTransaction.get()
        .insertOrUpdateCatalogAlbumObject(albums.map { it.toAlbumEntity() }, albums.flatMap { it.toCatalogAlbumArtistEntities() })

    override fun addNewAlbums(albums: Collection<Album>) = catalogAlbumTransaction.get()
        .insertCatalogAlbumObject(albums.map { it.toAlbumEntity() }, albums.flatMap { it.toCatalogAlbumArtistEntities() })

    override fun deleteEmptyAlbums() = catalogAlbumTransaction.get().deleteEmptyCatalogAlbums()

    override fun modifyLiked(id: String, liked: Boolean) = albumDao.get().modifyLiked(id, liked)

    override fun deleteAlbumBridge(id: String) = catalogAlbumTransaction.get().deleteCatalogAlbumBridge(id)

    override fun getLikedAlbumsIds() = albumDao.get().getLikedAlbumsIds()
}
