package ru.telvolin.music.users_content_storage_api

import io.reactivex.Completable
import io.reactivex.Single
import ru.telvolin.music.users_content_storage_api.models.Album

/** The users' content storage's catalogue albums stored beside the library (liked or cached ones). */
interface CatalogAlbumStorage {
    fun deleteAlbums(ids: Collection<String>): Completable
    fun addOrUpdateAlbums(albums: Collection<Album>)
    fun addNewAlbums(albums: Collection<Album>)
    fun deleteEmptyAlbums(): Completable
    fun modifyLiked(id: String, liked: Boolean): Single<Int>
    fun deleteAlbumBridge(id: String): Completable
    fun getLikedAlbumsIds(): Single<List<String>>
}
