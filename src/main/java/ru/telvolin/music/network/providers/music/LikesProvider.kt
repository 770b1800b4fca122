/*
 * Reads and changes a user's likes of albums, artists and playlists. LikesProviderImpl hands every
 * call to MusicApi with the same arguments and returns MusicApi's Single unchanged, with no
 * caching, retry or error handling.
 */
package ru.telvolin.music.network.providers.music

import io.reactivex.Single
import ru.telvolin.music.api.MusicApi
import ru.telvolin.music.data.audio.Album
import ru.telvolin.music.data.audio.Artist
import ru.telvolin.music.data.playlist.PlaylistHeader
import ru.telvolin.music.network.response.LikesResponse
import ru.telvolin.music.network.response.OkResponse

/** A user's likes of albums, artists and playlists on the music service. */
interface LikesProvider {
    /**
     * Each read returns the user's whole liked list of one kind. LikesResponse.result is nullable,
     * so callers must handle a null list.
     */
    fun getLikedAlbums(uid: String): Single<LikesResponse<Album>>
    fun getArtistsLikes(uid: String): Single<LikesResponse<Artist>>
    fun getLikedPlaylists(uid: String): Single<LikesResponse<PlaylistHeader>>
    /**
     * Adds and removes answer with an OkResponse whose result is a nullable String. Nothing here
     * checks that result, so a call that completes does not prove that the like changed.
     */
    fun addLikedAlbum(uid: String, albumId: String): Single<OkResponse>
    fun removeLikedAlbum(uid: String, albumId: String): Single<OkResponse>
    fun addLikedArtist(uid: String, artistId: String): Single<OkResponse>
    fun removeLikedArtist(uid: String, artistId: String): Single<OkResponse>
    /**
     * A playlist is named by its owner's uid and its kind, so liking another user's playlist
     * passes ownerUid separately from uid.
     */
    fun addLikedPlaylist(uid: String, ownerUid: String, kind: String): Single<OkResponse>
    fun removeLikedPlaylist(uid: String, ownerUid: String, kind: String): Single<OkResponse>
}

class LikesProviderImpl(private val musicApi: MusicApi) : LikesProvider {
    override fun getLikedAlbums(uid: String) = musicApi.getLikedAlbums(uid)
    override fun getArtistsLikes(uid: String) = musicApi.getArtistsLikes(uid)
    override fun getLikedPlaylists(uid: String) = musicApi.getLikedPlaylists(uid)
    override fun addLikedAlbum(uid: String, albumId: String) = musicApi.addLikedAlbum(uid, albumId)
    override fun removeLikedAlbum(uid: String, albumId: String) = musicApi.removeLikedAlbum(uid, albumId)
    override fun addLikedArtist(uid: String, artistId: String) = musicApi.addLikedArtist(uid, artistId)
    override fun removeLikedArtist(uid: String, artistId: String) = musicApi.removeLikedArtist(uid, artistId)
    override fun addLikedPlaylist(uid: String, ownerUid: String, kind: String) = musicApi.addLikedPlaylist(uid, ownerUid, kind)
    override fun removeLikedPlaylist(uid: String, ownerUid: String, kind: String) =
        musicApi.removeLikedPlaylist(uid, ownerUid, kind)
}
