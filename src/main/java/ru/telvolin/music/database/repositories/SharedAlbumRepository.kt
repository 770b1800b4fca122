/*
 * Declares album storage operations. Deletes, like changes and id queries return an RxJava
 * Completable or Single for the caller to subscribe to, while both add methods return Unit, so
 * their outcome surfaces in the call itself.
 */
package ru.telvolin.music.database.repositories

import io.reactivex.Completable
import io.reactivex.Single
import ru.telvolin.music.data.audio.Album

interface SharedAlbumRepository {
    fun deleteAlbums(ids: Collection<String>): Completable
    fun addOrUpdateAlbums(albums: Collection<Album>)
    fun addNewAlbums(albums: Collection<Album>)
    fun deleteEmptyAlbums(): Completable
    fun modifyLiked(id: String, liked: Boolean): Single<Int>
    fun deleteAlbumBridge(id: String):Completable
    fun getLikedAlbumsIds(): Single<List<String>>
}
