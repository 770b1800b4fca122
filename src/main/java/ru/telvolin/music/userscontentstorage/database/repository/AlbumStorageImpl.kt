/*
 * Serves the library album API over Room DAOs, each fetched from its Provider at every call rather
 * than held. Writes turn each Album into one AlbumEntity plus its artist links and hand both lists
 * to one AlbumTransaction method. Like changes and liked-id reads go straight to AlbumDao.
 */
package ru.telvolin.music.userscontentstorage.database.repository

import javax.inject.Provider
import ru.telvolin.music.users_content_storage_api.AlbumStorage
import ru.telvolin.music.users_content_storage_api.models.Album
import ru.telvolin.music.userscontentstorage.database.dao.AlbumDao
import ru.telvolin.music.userscontentstorage.database.dao.AlbumMViewDao
import ru.telvolin.music.userscontentstorage.database.dao.AlbumTransaction
import ru.telvolin.music.userscontentstorage.database.mappers.toAlbumArtistEntities
import ru.telvolin.music.userscontentstorage.database.mappers.toAlbumEntity

/** The albums of the user's library: an album is written together with its artists. */
internal class AlbumStorageImpl(
    private val albumDao: Provider<AlbumDao>,
    private val albumMViewDao: Provider<AlbumMViewDao>,
    private val albumTransaction: Provider<AlbumTransaction>,
) : AlbumStorage {

    override fun deleteAlbums(ids: Collection<String>) = albumTransaction.get().deleteAlbums(ids)

    /**
     * flatMap joins every album's artist links into one list, so its size need not match the
     * entity list and the two are not paired by index.
     */
    override fun addOrUpdateAlbums(albums: Collection<Album>) = albumTransaction.get()
        .insertOrUpdateAlbumObjectSynchronously(albums.map { it.toAlbumEntity() }, albums.flatMap { it.toAlbumArtistEntities() })

    override fun addNewAlbums(albums: Collection<Album>) = albumTransaction.get()
        .insertAlbumObjectSynchronously(albums.map { it.toAlbumEntity() }, albums.flatMap { it.toAlbumArtistEntities() })

    override fun deleteEmptyAlbums() = albumTransaction.get().deleteEmptyAlbums()

    override fun modifyLiked(id: String, liked: Boolean) = albumDao.get().modifyLiked(id, liked)

    override fun deleteAlbumBridge(id: String) = albumTransaction.get().deleteAlbumBridge(id)

    override fun getLikedAlbumsIds() = albumDao.get().getLikedAlbumsIds()
}
