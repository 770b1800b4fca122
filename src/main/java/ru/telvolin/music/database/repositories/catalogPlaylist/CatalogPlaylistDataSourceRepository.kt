/*
 * Forwards every CatalogPlaylistRepository call to CatalogPlaylistStorage and converts at the
 * boundary. Headers, playlists, tracks, playlist tracks and tuples go out through the toStorage
 * mappers, and returned headers and tuples come back through the toRepository ones. Plain ids,
 * uids, kinds and positions pass through unchanged. Each Rx type returned is the storage's own,
 * with a map added where the result needs converting. Outgoing conversion runs when a method is
 * called, and incoming conversion runs when the storage emits.
 */
package ru.telvolin.music.database.repositories.catalogPlaylist

import io.reactivex.Completable
import io.reactivex.Single
import ru.telvolin.music.data.audio.BaseTrackTuple
import ru.telvolin.music.data.audio.PlaylistTrack
import ru.telvolin.music.data.audio.Track
import ru.telvolin.music.data.playlist.Playlist
import ru.telvolin.music.data.playlist.PlaylistHeader
import ru.telvolin.music.data.playlist.SyncState
import ru.telvolin.music.database.storagemappers.toRepositoryBaseTrackTuples
import ru.telvolin.music.database.storagemappers.toRepositoryPlaylistHeader
import ru.telvolin.music.database.storagemappers.toRepositoryPlaylistHeaders
import ru.telvolin.music.database.storagemappers.toStorageBaseTrackTuple
import ru.telvolin.music.database.storagemappers.toStorageBaseTrackTuples
import ru.telvolin.music.database.storagemappers.toStoragePlaylist
import ru.telvolin.music.database.storagemappers.toStoragePlaylistHeader
import ru.telvolin.music.database.storagemappers.toStoragePlaylistTrack
import ru.telvolin.music.database.storagemappers.toStorageTrack
import ru.telvolin.music.users_content_storage_api.CatalogPlaylistStorage

/**
 * Adapts CatalogPlaylistStorage to CatalogPlaylistRepository: headers, tracks and tuples are
 * converted to and from the storage models.
 */
class CatalogPlaylistDataSourceRepository(
    private val catalogPlaylistStorage: CatalogPlaylistStorage,
) : CatalogPlaylistRepository {

    /**
     * Each Track is converted eagerly, before the returned Completable is subscribed.
     */
    override fun addTracksToCachePlaylist(tracks: Collection<Track>): Completable =
        catalogPlaylistStorage.addTracksToCachePlaylist(tracks.map { it.toStorageTrack() })

    override fun getAllPlaylistsIdsWithAnotherUid(uid: String): Single<List<String>> =
        catalogPlaylistStorage.getAllPlaylistsIdsWithAnotherUid(uid)

    /**
     * If the storage Single fails, the map is skipped and the error reaches the subscriber
     * unchanged.
     */
    override fun getPlaylistFromId(uid: String, playlistId: String): Single<PlaylistHeader> =
        catalogPlaylistStorage.getPlaylistFromId(uid, playlistId).map { it.toRepositoryPlaylistHeader() }

    /**
     * Runs on the caller's thread with no Rx wrapper; any value the storage returns is dropped.
     */
    override fun modifyPlaylistWithContents(playlist: Playlist) {
        catalogPlaylistStorage.modifyPlaylistWithContents(playlist.toStoragePlaylist())
    }

    /**
     * The caller gets the header the storage returns, converted back, rather than the one it
     * passed in.
     */
    override fun modifyPlaylist(playlist: PlaylistHeader): Single<PlaylistHeader> =
        catalogPlaylistStorage.modifyPlaylist(playlist.toStoragePlaylistHeader()).map { it.toRepositoryPlaylistHeader() }

    /**
     * SyncState reaches the storage only as its code.
     */
    override fun getPlaylists(uid: String, state: SyncState): Single<List<PlaylistHeader>> =
        catalogPlaylistStorage.getPlaylists(uid, state.code).map { it.toRepositoryPlaylistHeaders() }

    override fun getPlaylists(ids: Collection<String>): Single<List<PlaylistHeader>> =
        catalogPlaylistStorage.getPlaylists(ids).map { it.toRepositoryPlaylistHeaders() }

    override fun getAllPlaylists(uid: String): Single<List<PlaylistHeader>> =
        catalogPlaylistStorage.getAllPlaylists(uid).map { it.toRepositoryPlaylistHeaders() }

    override fun getNativePlaylistIdByOriginalId(uid: String, originalPlaylistId: String): Single<Long> =
        catalogPlaylistStorage.getNativePlaylistIdByOriginalId(uid, originalPlaylistId)

    /**
     * The header and the tuples are converted on the call, before subscription.
     */
    override fun addToForward(playlist: PlaylistHeader, tracks: Collection<BaseTrackTuple>): Completable =
        catalogPlaylistStorage.addToForward(playlist.toStoragePlaylistHeader(), tracks.toStorageBaseTrackTuples())

    /**
     * There are two overloads: this one addresses a playlist by its native Long id, and the next
     * by uid and kind. Both return the storage's Boolean as is.
     */
    override fun deletePlaylist(nativeId: Long): Single<Boolean> = catalogPlaylistStorage.deletePlaylist(nativeId)

    override fun deletePlaylist(uid: String, kind: String): Single<Boolean> = catalogPlaylistStorage.deletePlaylist(uid, kind)

    override fun addTracksToPlaylistAtLastPosition(
        playlist: PlaylistHeader,
        tracks: Collection<BaseTrackTuple>
    ): Completable = catalogPlaylistStorage.addTracksToPlaylistAtLastPosition(
        playlist.toStoragePlaylistHeader(),
        tracks.toStorageBaseTrackTuples()
    )

    /**
     * Each PlaylistTrack is converted on the call, and the list order is kept.
     */
    override fun removeTrackFromPlaylist(playlistTracks: List<PlaylistTrack>): Completable =
        catalogPlaylistStorage.removeTrackFromPlaylist(playlistTracks.map { it.toStoragePlaylistTrack() })

    override fun removeTrackFromPlaylistLocallyOnly(tuple: BaseTrackTuple, playlistId: Long): Single<Int> =
        catalogPlaylistStorage.removeTrackFromPlaylistLocallyOnly(tuple.toStorageBaseTrackTuple(), playlistId)

    /**
     * Positions are passed as given; no range check is made here.
     */
    override fun moveTrackInPlaylist(playlist: PlaylistHeader, fromPosition: Int, toPosition: Int): Completable =
        catalogPlaylistStorage.moveTrackInPlaylist(playlist.toStoragePlaylistHeader(), fromPosition, toPosition)

    /**
     * toRepositoryBaseTrackTuples is applied to each tuple in the emitted list.
     */
    override fun getBaseTrackTuplesFromPlaylist(nativePlaylistId: Long): Single<List<BaseTrackTuple>> =
        catalogPlaylistStorage.getBaseTrackTuplesFromPlaylist(nativePlaylistId)
            .map { tuples -> tuples.map { it.toRepositoryBaseTrackTuples() } }
}
