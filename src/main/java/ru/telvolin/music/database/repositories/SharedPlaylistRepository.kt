/*
 * Declares playlist storage operations keyed two ways: by a native Long id or by a user uid
 * combined with a string id or kind. getNativePlaylistIdByOriginalId maps the second form onto the
 * first. All methods except modifyPlaylistWithContents return an RxJava Completable or Single,
 * while that one returns Unit.
 */
package ru.telvolin.music.database.repositories

import io.reactivex.Completable
import io.reactivex.Single
import ru.telvolin.music.data.audio.BaseTrackTuple
import ru.telvolin.music.data.audio.PlaylistTrack
import ru.telvolin.music.data.audio.Track
import ru.telvolin.music.data.playlist.Playlist
import ru.telvolin.music.data.playlist.PlaylistHeader
import ru.telvolin.music.data.playlist.SyncState

interface SharedPlaylistRepository {
    fun addTracksToCachePlaylist(tracks: Collection<Track>): Completable
    fun getAllPlaylistsIdsWithAnotherUid(uid: String): Single<List<String>>
    fun getPlaylistFromId(uid: String, playlistId: String): Single<PlaylistHeader>
    fun modifyPlaylistWithContents(playlist: Playlist)
    fun modifyPlaylist(playlist: PlaylistHeader): Single<PlaylistHeader>
    fun getPlaylists(uid: String, state: SyncState): Single<List<PlaylistHeader>>
    fun getPlaylists(ids: Collection<String>): Single<List<PlaylistHeader>>
    fun getAllPlaylists(uid: String): Single<List<PlaylistHeader>>
    /**
     * Turns a user uid plus an original string id into the Long native id that
     * deletePlaylist(nativeId) and getBaseTrackTuplesFromPlaylist take.
     */
    fun getNativePlaylistIdByOriginalId(uid: String, originalPlaylistId: String): Single<Long>
    fun addToForward(playlist: PlaylistHeader, tracks: Collection<BaseTrackTuple>): Completable
    /**
     * Two overloads delete a playlist, either by native id or by uid and kind; both report their
     * result as a Single of Boolean.
     */
    fun deletePlaylist(nativeId: Long): Single<Boolean>
    fun deletePlaylist(uid: String, kind: String): Single<Boolean>
    fun addTracksToPlaylistAtLastPosition(playlist: PlaylistHeader, tracks: Collection<BaseTrackTuple>): Completable
    fun removeTrackFromPlaylist(playlistTracks: List<PlaylistTrack>): Completable
    fun removeTrackFromPlaylistLocallyOnly(tuple: BaseTrackTuple, playlistId: Long): Single<Int>
    fun moveTrackInPlaylist(playlist: PlaylistHeader, fromPosition: Int, toPosition: Int): Completable
    fun getBaseTrackTuplesFromPlaylist(nativePlaylistId: Long): Single<List<BaseTrackTuple>>
}
