/*
 * Declares artist storage operations, all returning RxJava types. Unlike the album contract,
 * modifyLiked here takes a collection of ids, so one call can change many artists.
 */
package ru.telvolin.music.database.repositories

import io.reactivex.Completable
import io.reactivex.Single
import ru.telvolin.music.data.audio.Album
import ru.telvolin.music.data.audio.Artist

interface SharedArtistRepository {
    fun getLikedArtistsIds(): Single<List<String>>
    fun modifyLiked(artistsIds: Collection<String>, liked: Boolean): Completable
    fun deleteEmptyArtists(): Completable
    fun addOrUpdateArtists(artists: Collection<Artist>): Completable
    fun addNewArtists(artists: Collection<Artist>): Completable

    /**
     * Despite the method name, the result is a list of Album objects for the given artist id.
     */
    fun getArtistAlbumsTracks(artistId: String): Single<List<Album>>
}
