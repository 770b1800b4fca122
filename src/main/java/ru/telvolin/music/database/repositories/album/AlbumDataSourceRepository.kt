/*
 * Forwards AlbumRepository calls to AlbumStorage. The id-based and query calls return the
 * storage's Completable or Single unchanged. The two write calls first map each Album with
 * toStorageAlbum and return nothing.
 */
package ru.telvolin.music.database.repositories.album

import io.reactivex.Completable
import io.reactivex.Single
import ru.telvolin.music.data.audio.Album
import ru.telvolin.music.database.storagemappers.toStorageAlbum
import ru.telvolin.music.users_content_storage_api.AlbumStorage

/** Adapts AlbumStorage to AlbumRepository: albums are converted to storage albums. */
class AlbumDataSourceRepository(
    private val albumStorage: AlbumStorage,
) : AlbumRepository {

    override fun deleteAlbums(ids: Collection<String>): Completable = albumStorage.deleteAlbums(ids)

    override fun addOrUpdateAlbums(albums: Collection<Album>) {
        // Builds a new list of storage albums in input order; an empty collection passes an empty
        // list.
        albumStorage.addOrUpdateAlbums(albums.map { it.toStorageAlbum() })
    }

    override fun addNewAlbums(albums: Collection<Album>) {
        albumStorage.addNewAlbums(albums.map { it.toStorageAlbum() })
    }

    override fun deleteEmptyAlbums(): Completable = albumStorage.deleteEmptyAlbums()

    /**
     * The storage's Single<Int> is passed through as is.
     */
    override fun modifyLiked(id: String, liked: Boolean): Single<Int> = albumStorage.modifyLiked(id, liked)

    override fun deleteAlbumBridge(id: String): Completable = albumStorage.deleteAlbumBridge(id)

    override fun getLikedAlbumsIds(): Single<List<String>> = albumStorage.getLikedAlbumsIds()
}
