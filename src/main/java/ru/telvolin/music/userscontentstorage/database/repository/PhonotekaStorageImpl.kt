/*
 * Keeps the liked tracks as rows of the library playlist in playlist_track and writes a track
 * operation row next to each added or removed one. Reads go straight to playlistTrackDao and come
 * back as Rx streams, a Flow or a Single. Writes take a PlaylistTransaction, read the library's
 * current rows synchronously, then write the rows and their operations. deleteFromEverywhere
 * chains three steps: delete first, then removal from all playlists, then removal of the stored
 * tracks, each starting only after the previous one completes.
 */
package ru.telvolin.music.userscontentstorage.database.repository

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.util.Date
import javax.inject.Provider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ru.telvolin.music.users_content_storage_api.PhonotekaStorage
import ru.telvolin.music.users_content_storage_api.PlaylistStorage
import ru.telvolin.music.users_content_storage_api.TrackStorage
import ru.telvolin.music.users_content_storage_api.models.BaseTrackTuple
import ru.telvolin.music.users_content_storage_api.models.TrackOperation
import ru.telvolin.music.userscontentstorage.database.dao.HugeArgsDao
import ru.telvolin.music.userscontentstorage.database.dao.PlaylistTrackDao
import ru.telvolin.music.userscontentstorage.database.dao.PlaylistTransaction
import ru.telvolin.music.userscontentstorage.database.dao.PlaylistTransaction.Companion.NO_ALBUM
import ru.telvolin.music.userscontentstorage.database.dao.TrackOperationDao
import ru.telvolin.music.userscontentstorage.database.models.entities.PlaylistTrackEntity
import ru.telvolin.music.userscontentstorage.database.models.entities.TrackOperationEntity

/**
 * The library of liked tracks (the library playlist, given by its native id). Each addition and
 * removal is kept as a track operation, to be sent to the music service.
 */
internal class PhonotekaStorageImpl(
    private val trackOperationDao: Provider<TrackOperationDao>,
    private val playlistStorage: Provider<PlaylistStorage>,
    private val trackStorage: Provider<TrackStorage>,
    private val playlistTrackDao: Provider<PlaylistTrackDao>,
    private val playlistTransaction: Provider<PlaylistTransaction>,
    private val hugeArgsDao: Provider<HugeArgsDao>,
) : PhonotekaStorage {

    /**
     * Takes no library id; which rows count as liked is left to the DAO's query.
     */
    override fun observeLikedTracksIds(): Observable<List<String>> = playlistTrackDao.get().observeLikedTracks()

    /**
     * The DAO's list becomes a set, so an id it reports twice appears once.
     */
    override fun observeLikedTracksIds(trackIds: List<String>): Observable<Set<String>> =
        playlistTrackDao.get().likedTracksIds(trackIds).map { it.toSet() }

    /**
     * Emits true while the library holds at least one row for the track.
     */
    override fun observeIsAdded(trackId: String, libraryId: Long): Observable<Boolean> =
        playlistTrackDao.get().observeTrackIdByNativeIdAndTrackId(libraryId, trackId).map { it.isNotEmpty() }

    /** The tracks not in the library yet go after its last one. */
    override fun addTracks(tracks: Collection<BaseTrackTuple>, libraryId: Long): Completable = Completable.fromAction {
        val transaction = playlistTransaction.get()
        // The library's current ids and positions, read synchronously on the thread the
        // Completable runs on.
        val library = transaction.getCachedTracksIdsAndPositionSynchronously(libraryId)
        val known = library.mapTo(HashSet()) { it.trackId }
        // New positions continue after the highest one; an empty library gives -1, so the first
        // added track gets 0. With positions 0..4 and input [a, b, c] where b is already liked, a
        // gets 5 and c gets 6.
        var position = library.maxOfOrNull { it.position } ?: -1
        val now = Date()
        // HashSet.add returns false for ids already in the library and for repeats later in the
        // input, so each track is added once and a skipped one takes no position.
        val added = tracks.filter { known.add(it.trackId) }.map {
            PlaylistTrackEntity(playlistId = libraryId.toInt(), trackId = it.trackId, albumId = it.albumId ?: NO_ALBUM, timestamp = now, position = ++position)
        }
        // The same entities feed the operations, so each INSERT operation carries its row's
        // position and album.
        transaction.addTracksToPlaylistTrack(added)
        trackOperationDao.get().insertTrackOperationEntitySynchronously(added.map { it.toOperation(TrackOperation.Type.INSERT) })
    }

    override suspend fun checkLikedTracksSizeLessN(maxSize: Int): Boolean = playlistTrackDao.get().checkLikedTracksSizeLessN(maxSize)

    override fun delete(trackIds: Collection<String>, libraryId: Long): Completable = Completable.fromAction {
        val transaction = playlistTransaction.get()
        // Only library rows whose track id was asked for become DELETE operations, each with its
        // stored position and album; an id not in the library gives none.
        val rows = transaction.getBaseTrackTuplesFromPlaylist(libraryId).blockingGet().filter { it.trackId in trackIds }
        transaction.deleteTracksFromDataBaseAndAddDeleteOperation(trackIds, libraryId, rows.map { it.toOperation(TrackOperation.Type.DELETE) })
    }

    /** The tracks leave the library (kept as operations), every other playlist and the stored tracks. */
    override fun deleteFromEverywhere(trackIds: Collection<String>, libraryId: Long): Completable =
        delete(trackIds, libraryId)
            .andThen(Completable.fromAction { playlistTransaction.get().removeTracksFromDataBase(trackIds) })
            .andThen(trackStorage.get().deleteTracks(trackIds))

    /**
     * The DAO's flow is cast to a flow of id lists without a check; the result is true while any
     * row matches.
     */
    @Suppress("UNCHECKED_CAST")
    override fun isAddedFlow(trackId: String, libraryId: Long): Flow<Boolean> =
        (playlistTrackDao.get().getTrackIdByNativeIdAndTrackIdFlow(libraryId, trackId) as Flow<List<String>>).map { it.isNotEmpty() }

    override fun isAdded(trackId: String, libraryId: Long): Single<Boolean> =
        playlistTrackDao.get().getTrackIdByNativeIdAndTrackId(libraryId, trackId).map { it.isNotEmpty() }

    private fun PlaylistTrackEntity.toOperation(type: TrackOperation.Type) =
        TrackOperationEntity(playlistId = playlistId, operation = type, position = position, trackId = trackId, albumId = albumId)
}
