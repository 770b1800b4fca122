/*
 * Forwards each CatalogAlbumRepository call to CatalogAlbumStorage. Only the two add methods
 * convert, mapping every Album with toStorageAlbum, while the other calls pass ids through and
 * return the storage's Rx types unchanged.
 */
package ru.telvolin.music.database.repositories.catalogAlbum

import io.reactivex.Completable
import io.reactivex.Single
import ru.telvolin.music.data.audio.Album
import ru.telvolin.music.database.storagemappers.toStorageAlbum
import ru.telvolin.music.users_content_storage_api.CatalogAlbumStorage

/** Adapts CatalogAlbumStorage to CatalogAlbumRepository: albums are converted to storage albums. */
class CatalogAlbumDataSourceRepository(
    private val catalogAlbumStorage: CatalogAlbumStorage,
) : CatalogAlbumRepository {

    override fun deleteAlbums(ids: Collection<String>): Completable = catalogAlbumStorage.deleteAlbums(ids)

    /**
     * Not reactive: the conversion and the storage call run on the caller's thread as soon as this
     * is called, and any value the storage returns is dropped.
     */
    override fun addOrUpdateAlbums(albums: Collection<Album>) {
        catalogAlbumStorage.addOrUpdateAlbums(albums.map { it.toStorageAlbum() })
    }

    override fun addNewAlbums(albums: Collection<Album>) {
        catalogAlbumStorage.addNewAlbums(albums.map { it.toStorageAlbum() })
    }

    override fun deleteEmptyAlbums(): Completable = catalogAlbumStorage.deleteEmptyAlbums()

    override fun modifyLiked(id: String, liked: Boolean): Single<Int> = catalogAlbumStorage.modifyLiked(id, liked)

    override fun deleteAlbumBridge(id: String): Completable = catalogAlbumStorage.deleteAlbumBridge(id)

    override fun getLikedAlbumsIds(): Single<List<String>> = catalogAlbumStorage.getLikedAlbumsIds()
}
