/*
 * Forwards every PlaylistRepository call to PlaylistStorage, converting at the boundary. Headers,
 * playlists, tracks, playlist tracks and tuples go out through the toStorage mappers, and returned
 * headers, tuples and tracks come back through the toRepository ones. Ids, uids, kinds and
 * positions pass through unchanged. Besides the methods it shares with
 * CatalogPlaylistDataSourceRepository, it removes tracks from the cache playlist, by track or by
 * id, and reports the removed tracks where the storage returns them.
 */
package ru.telvolin.music.database.repositories.playlist

import io.reactivex.Completable
import io.reactivex.Single
import ru.telvolin.music.data.audio.BaseTrackTuple
import ru.telvolin.music.data.audio.PlaylistTrack
import ru.telvolin.music.data.audio.Track
import ru.telvolin.music.data.playlist.Playlist
import ru.telvolin.music.data.playlist.PlaylistHeader
import ru.telvolin.music.data.playlist.SyncState
import ru.telvolin.music.database.savedplayback.SavePlaybackDatabase
import ru.telvolin.music.database.storagemappers.toRepositoryBaseTrackTuples
import ru.telvolin.music.database.storagemappers.toRepositoryPlaylistHeader
import ru.telvolin.music.database.storagemappers.toRepositoryPlaylistHeaders
import ru.telvolin.music.database.storagemappers.toRepositoryTrack
import ru.telvolin.music.database.storagemappers.toStorageBaseTrackTuple
import ru.telvolin.music.database.storagemappers.toStorageBaseTrackTuples
import ru.telvolin.music.database.storagemappers.toStoragePlaylist
import ru.telvolin.music.database.storagemappers.toStoragePlaylistHeader
import ru.telvolin.music.database.storagemappers.toStoragePlaylistTrack
import ru.telvolin.music.database.storagemappers.toStorageTrack
import ru.telvolin.music.users_content_storage_api.PlaylistStorage

/**
 * Adapts PlaylistStorage to PlaylistRepository: headers, tracks and tuples are converted to and
 * from the storage models. The saved-playback database is kept as the module hands it in (no
 * member of this repository reads it).
 */
class PlaylistDataSourceRepository(
    private val savePlaybackDatabase: SavePlaybackDatabase,
    private val playlistStorage: PlaylistStorage,
) : PlaylistRepository {

    /**
     * Tracks are converted when this is called, before subscription.
     */
    override fun addTracksToCachePlaylist(tracks: Collection<Track>): Completable =
        playlistStorage.addTracksToCachePlaylist(tracks.map { it.toStorageTrack() })

    override fun getAllPlaylistsIdsWithAnotherUid(uid: String): Single<List<String>> =
        playlistStorage.getAllPlaylistsIdsWithAnotherUid(uid)

    /**
     * On a storage error the map is skipped and the error reaches the subscriber.
     */
    override fun getPlaylistFromId(uid: String, playlistId: String): Single<PlaylistHeader> =
        playlistStorage.getPlaylistFromId(uid, playlistId).map { it.toRepositoryPlaylistHeader() }

    /**
     * Runs on the caller's thread with no Rx wrapper; any storage result is dropped.
     */
    override fun modifyPlaylistWithContents(playlist: Playlist) {
        playlistStorage.modifyPlaylistWithContents(playlist.toStoragePlaylist())
    }

    /**
     * The caller gets the header the storage returns, converted back, not the one it passed in.
     */
    override fun modifyPlaylist(playlist: PlaylistHeader): Single<PlaylistHeader> =
        playlistStorage.modifyPlaylist(playlist.toStoragePlaylistHeader()).map { it.toRepositoryPlaylistHeader() }

    /**
     * SyncState reaches the storage only as its code.
     */
    override fun getPlaylists(uid: String, state: SyncState): Single<List<PlaylistHeader>> =
        playlistStorage.getPlaylists(uid, state.code).map { it.toRepositoryPlaylistHeaders() }

    override fun getPlaylists(ids: Collection<String>): Single<List<PlaylistHeader>> =
        playlistStorage.getPlaylists(ids).map { it.toRepositoryPlaylistHeaders() }

    override fun getAllPlaylists(uid: String): Single<List<PlaylistHeader>> =
        playlistStorage.getAllPlaylists(uid).map { it.toRepositoryPlaylistHeaders() }

    override fun getNativePlaylistIdByOriginalId(uid: String, originalPlaylistId: String): Single<Long> =
        playlistStorage.getNativePlaylistIdByOriginalId(uid, originalPlaylistId)

    /**
     * The header and the tuples are converted on the call, before subscription.
     */
    override fun addToForward(playlist: PlaylistHeader, tracks: Collection<BaseTrackTuple>): Completable =
        playlistStorage.addToForward(playlist.toStoragePlaylistHeader(), tracks.toStorageBaseTrackTuples())

    /**
     * There are two overloads: this one takes a playlist's native Long id, and the next takes uid
     * and kind. The storage's Boolean is returned as is.
     */
    override fun deletePlaylist(nativeId: Long): Single<Boolean> = playlistStorage.deletePlaylist(nativeId)

    override fun deletePlaylist(uid: String, kind: String): Single<Boolean> = playlistStorage.deletePlaylist(uid, kind)

    override fun addTracksToPlaylistAtLastPosition(
        playlist: PlaylistHeader,
        tracks: Collection<BaseTrackTuple>
    ): Completable = playlistStorage.addTracksToPlaylistAtLastPosition(
        playlist.toStoragePlaylistHeader(),
        tracks.toStorageBaseTrackTuples()
    )

    /**
     * Each PlaylistTrack is converted on the call, and the list order is kept.
     */
    override fun removeTrackFromPlaylist(playlistTracks: List<PlaylistTrack>): Completable =
        playlistStorage.removeTrackFromPlaylist(playlistTracks.map { it.toStoragePlaylistTrack() })

    override fun removeTrackFromPlaylistLocallyOnly(tuple: BaseTrackTuple, playlistId: Long): Single<Int> =
        playlistStorage.removeTrackFromPlaylistLocallyOnly(tuple.toStorageBaseTrackTuple(), playlistId)

    /**
     * Positions go to the storage as given; no range check is made here.
     */
    override fun moveTrackInPlaylist(playlist: PlaylistHeader, fromPosition: Int, toPosition: Int): Completable =
        playlistStorage.moveTrackInPlaylist(playlist.toStoragePlaylistHeader(), fromPosition, toPosition)

    /**
     * toRepositoryBaseTrackTuples is applied to each emitted tuple.
     */
    override fun getBaseTrackTuplesFromPlaylist(nativePlaylistId: Long): Single<List<BaseTrackTuple>> =
        playlistStorage.getBaseTrackTuplesFromPlaylist(nativePlaylistId)
            .map { tuples -> tuples.map { it.toRepositoryBaseTrackTuples() } }

    /**
     * The emitted list holds what the storage reports as removed, converted back; an empty list
     * means it reported none.
     */
    override fun removeTracksFromCachePlaylist(tracks: Collection<Track>): Single<List<Track>> =
        playlistStorage.removeTracksFromCachePlaylist(tracks.map { it.toStorageTrack() })
            .map { removed -> removed.map { it.toRepositoryTrack() } }

    /**
     * There are two overloads: this one takes track ids and only completes, and the next takes
     * nothing and emits the removed tracks.
     */
    override fun removeAllTracksFromCachePlaylist(trackIds: Collection<String>): Completable =
        playlistStorage.removeAllTracksFromCachePlaylist(trackIds)

    /**
     * Each removed track is converted back with toRepositoryTrack when the storage emits.
     */
    override fun removeAllTracksFromCachePlaylist(): Single<List<Track>> =
        playlistStorage.removeAllTracksFromCachePlaylist()
            .map { removed -> removed.map { it.toRepositoryTrack() } }
}
