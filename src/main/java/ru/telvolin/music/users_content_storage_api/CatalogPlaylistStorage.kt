/*
 * PlaylistStorage has these same seventeen members with identical signatures and adds three
 * removals from the cache playlist. Playlists are reached in two ways: by a uid with a String id
 * or kind, or by a Long native id. getNativePlaylistIdByOriginalId turns a uid and an original id
 * into that Long.
 */
package ru.telvolin.music.users_content_storage_api

import io.reactivex.Completable
import io.reactivex.Single
import ru.telvolin.music.users_content_storage_api.models.BaseTrackTuple
import ru.telvolin.music.users_content_storage_api.models.Playlist
import ru.telvolin.music.users_content_storage_api.models.PlaylistHeader
import ru.telvolin.music.users_content_storage_api.models.PlaylistTrack
import ru.telvolin.music.users_content_storage_api.models.Track

/**
 * The users' content storage's catalogue playlists (the members CatalogPlaylistDataSourceRepository
 * hands on; syncState is SyncState's code).
 */
interface CatalogPlaylistStorage {
    fun addTracksToCachePlaylist(tracks: Collection<Track>): Completable
    fun getAllPlaylistsIdsWithAnotherUid(uid: String): Single<List<String>>
    fun getPlaylistFromId(uid: String, playlistId: String): Single<PlaylistHeader>
    /**
     * Returns nothing, unlike modifyPlaylist, which gives a PlaylistHeader back.
     */
    fun modifyPlaylistWithContents(playlist: Playlist)
    fun modifyPlaylist(playlist: PlaylistHeader): Single<PlaylistHeader>
    /**
     * Two getPlaylists overloads: one selects a uid's playlists by sync state code, the other
     * takes a collection of ids.
     */
    fun getPlaylists(uid: String, syncState: Int): Single<List<PlaylistHeader>>
    fun getPlaylists(ids: Collection<String>): Single<List<PlaylistHeader>>
    fun getAllPlaylists(uid: String): Single<List<PlaylistHeader>>
    fun getNativePlaylistIdByOriginalId(uid: String, originalPlaylistId: String): Single<Long>
    /**
     * Track writes take BaseTrackTuple values, except removeTrackFromPlaylist, which takes
     * PlaylistTrack rows, and the cache playlist add, which takes full Tracks.
     */
    fun addToForward(playlist: PlaylistHeader, tracks: Collection<BaseTrackTuple>): Completable
    fun deletePlaylist(nativeId: Long): Single<Boolean>
    fun deletePlaylist(uid: String, kind: String): Single<Boolean>
    fun addTracksToPlaylistAtLastPosition(playlist: PlaylistHeader, tracks: Collection<BaseTrackTuple>): Completable
    fun removeTrackFromPlaylist(playlistTracks: List<PlaylistTrack>): Completable
    /**
     * Works on a Long native playlist id and gives an Int back, where the other removals give a
     * Completable.
     */
    fun removeTrackFromPlaylistLocallyOnly(tuple: BaseTrackTuple, playlistId: Long): Single<Int>
    fun moveTrackInPlaylist(playlist: PlaylistHeader, fromPosition: Int, toPosition: Int): Completable
    fun getBaseTrackTuplesFromPlaylist(nativePlaylistId: Long): Single<List<BaseTrackTuple>>
}
