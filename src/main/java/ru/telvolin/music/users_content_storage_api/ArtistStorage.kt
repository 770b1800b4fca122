package ru.telvolin.music.users_content_storage_api

import io.reactivex.Completable
import io.reactivex.Single
import ru.telvolin.music.users_content_storage_api.models.Album
import ru.telvolin.music.users_content_storage_api.models.Artist

/** The users' content storage's artists (those of the library and the catalogue ones stored beside it). */
interface ArtistStorage {
    fun getLikedArtistsIds(): Single<List<String>>
    fun modifyLiked(artistsIds: Collection<String>, liked: Boolean): Completable
    fun deleteEmptyArtists(): Completable
    fun addOrUpdateArtists(artists: Collection<Artist>): Completable
    fun addNewArtists(artists: Collection<Artist>): Completable
    /** The artist's stored albums, each with its stored tracks. */
    fun getArtistAlbumsTracks(artistId: String): Single<List<Album>>
}
