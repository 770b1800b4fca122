/*
 * Keeps catalogue playlists through CatalogPlaylistTransaction and the playlist DAOs. Header
 * queries map rows or views through toPlaylistHeader. The operations that reorder tracks load the
 * playlist's rows, rebuild the order in memory and write it back with positions renumbered 0, 1, 2
 * and so on. Those operations run inside Completable.fromAction and wait on the transaction's Rx
 * results with blockingGet, so they hold the subscribing thread until the reads finish. A track
 * without an album id is written with NO_ALBUM.
 */
package ru.telvolin.music.userscontentstorage.database.repository

import io.reactivex.Completable
import io.reactivex.Single
import java.util.Date
import javax.inject.Provider
import ru.telvolin.music.users_content_storage_api.CatalogPlaylistStorage
import ru.telvolin.music.users_content_storage_api.PlaylistTrackOperationStorage
import ru.telvolin.music.users_content_storage_api.models.BaseTrackTuple
import ru.telvolin.music.users_content_storage_api.models.Playlist
import ru.telvolin.music.users_content_storage_api.models.PlaylistHeader
import ru.telvolin.music.users_content_storage_api.models.PlaylistTrack
import ru.telvolin.music.users_content_storage_api.models.Track
import ru.telvolin.music.userscontentstorage.database.dao.CatalogPlaylistTrackDao
import ru.telvolin.music.userscontentstorage.database.dao.CatalogPlaylistTransaction
import ru.telvolin.music.userscontentstorage.database.dao.HugeArgsDao
import ru.telvolin.music.userscontentstorage.database.dao.PlaylistDao
import ru.telvolin.music.userscontentstorage.database.dao.PlaylistMViewDao
import ru.telvolin.music.userscontentstorage.database.dao.PlaylistTransaction.Companion.NO_ALBUM
import ru.telvolin.music.userscontentstorage.database.mappers.toPlaylistHeader
import ru.telvolin.music.userscontentstorage.database.models.entities.CatalogPlaylistTrackEntity

/**
 * The catalogue playlists stored beside the library (headers in the playlist table, tracks in
 * catalog_playlist_track, positions from 0), as PlaylistStorage keeps the user's own.
 */
internal class CatalogPlaylistStorageImpl(
    private val catalogPlaylistTransaction: Provider<CatalogPlaylistTransaction>,
    private val catalogPlaylistTrackDao: Provider<CatalogPlaylistTrackDao>,
    private val playlistDao: Provider<PlaylistDao>,
    private val playlistMViewDao: Provider<PlaylistMViewDao>,
    private val playlistTrackOperationStorage: Provider<PlaylistTrackOperationStorage>,
    private val hugeArgsDao: Provider<HugeArgsDao>,
) : CatalogPlaylistStorage {

    /**
     * Album ids pass into the tuples as they are, null included; only the methods below put in
     * NO_ALBUM.
     */
    override fun addTracksToCachePlaylist(tracks: Collection<Track>): Completable = Completable.fromAction {
        catalogPlaylistTransaction.get().addTracksToCachePlaylistSync(tracks.map { BaseTrackTuple(it.id, it.albumId) })
    }

    /** The playlists of other users stored here (the liked ones), as "uid:kind" ids. */
    override fun getAllPlaylistsIdsWithAnotherUid(uid: String): Single<List<String>> =
        playlistDao.get().getAllPlaylistsIdsWithAnotherUid(uid).map { rows -> rows.map { "${it.uid}:${it.originalId}" } }

    override fun getPlaylistFromId(uid: String, playlistId: String): Single<PlaylistHeader> =
        playlistDao.get().getPlaylistFromId(uid, playlistId).map { it.toPlaylistHeader() }

    /** The header is stored and the playlist's tracks become the given ones, in their order. */
    override fun modifyPlaylistWithContents(playlist: Playlist) {
        val transaction = catalogPlaylistTransaction.get()
        // The native id returned for the stored header keys every track row; toInt narrows it for
        // the entity.
        val nativeId = transaction.modifyPlaylistInDB(playlist.header)
        // One Date is taken, so every track without its own timestamp gets the same one.
        val now = Date()
        // The old rows are deleted first, so after the insert the playlist holds exactly the given
        // tracks, with positions equal to their list index.
        transaction.deletePlaylistFromCatalogPlaylistTrack(nativeId)
        transaction.addTracksToPlaylistTrack(playlist.tracks.mapIndexed { index, track ->
            CatalogPlaylistTrackEntity(playlistId = nativeId.toInt(), trackId = track.id, albumId = track.albumId ?: NO_ALBUM, timestamp = track.timestamp ?: now, position = index)
        })
    }

    /**
     * The header is read back by the id that modifyPlaylistInDB returns, so the result shows what
     * was stored.
     */
    override fun modifyPlaylist(playlist: PlaylistHeader): Single<PlaylistHeader> =
        Single.fromCallable { catalogPlaylistTransaction.get().modifyPlaylistInDB(playlist) }
            .flatMap { playlistDao.get().getPlaylistHeaderSingle(it) }
            .map { it.toPlaylistHeader() }

    override fun getPlaylists(uid: String, syncState: Int): Single<List<PlaylistHeader>> =
        playlistMViewDao.get().getPlaylists(uid, syncState).map { views -> views.map { it.toPlaylistHeader() } }

    /** Ids are "uid:kind"; an id without a uid part matches the kind of any owner. */
    override fun getPlaylists(ids: Collection<String>): Single<List<PlaylistHeader>> {
        // substringBefore with an empty default gives no uid when there is no colon, and
        // substringAfter then keeps the whole string: "123:3" gives ("123", "3"), "3" gives ("",
        // "3").
        val wanted = ids.map { it.substringBefore(':', "") to it.substringAfter(':') }
        // Every stored playlist is loaded and filtered in memory, and each one is checked against
        // every wanted pair.
        return playlistMViewDao.get().getAllPlaylists().map { views ->
            views.filter { view -> wanted.any { (uid, kind) -> kind == view.originalId && (uid.isEmpty() || uid == view.uid) } }
                .map { it.toPlaylistHeader() }
        }
    }

    override fun getAllPlaylists(uid: String): Single<List<PlaylistHeader>> =
        playlistMViewDao.get().getAllPlaylists(uid).map { views -> views.map { it.toPlaylistHeader() } }

    override fun getNativePlaylistIdByOriginalId(uid: String, originalPlaylistId: String): Single<Long> =
        playlistDao.get().getNativePlaylist(uid, originalPlaylistId)

    /** The tracks go to the top of the playlist; the ones already in it move there. */
    override fun addToForward(playlist: PlaylistHeader, tracks: Collection<BaseTrackTuple>): Completable = Completable.fromAction {
        val transaction = catalogPlaylistTransaction.get()
        val nativeId = transaction.getNativePlaylist(playlist.uid, playlist.kind).blockingGet()
        val added = tracks.map { it.trackId }.toSet()
        // Existing rows for the added track ids are left out here, so those tracks are not kept
        // twice.
        val rest = transaction.getBaseTrackTuplesFromPlaylist(nativeId).blockingGet().filter { it.trackId !in added }
        val now = Date()
        // New rows take a placeholder position of 0 and the remaining rows drop their old row ids;
        // real positions are set after the two lists are joined.
        val ordered = tracks.map { CatalogPlaylistTrackEntity(playlistId = nativeId.toInt(), trackId = it.trackId, albumId = it.albumId ?: NO_ALBUM, timestamp = now, position = 0) } +
            rest.map { it.copy(id = 0L) }
        transaction.deletePlaylistFromCatalogPlaylistTrack(nativeId)
        // With rows x, y, z and added z, w, the playlist becomes z, w, x, y at positions 0 to 3.
        transaction.addTracksToPlaylistTrack(ordered.mapIndexed { index, row -> row.copy(position = index) })
    }

    /**
     * True when the transaction reports at least one deleted row.
     */
    override fun deletePlaylist(nativeId: Long): Single<Boolean> =
        Single.fromCallable { catalogPlaylistTransaction.get().deletePlaylistFromDatabase(nativeId) > 0 }

    override fun deletePlaylist(uid: String, kind: String): Single<Boolean> =
        Single.fromCallable { catalogPlaylistTransaction.get().deletePlaylistFromDataBaseByUidAndKind(uid, kind) > 0 }

    override fun addTracksToPlaylistAtLastPosition(playlist: PlaylistHeader, tracks: Collection<BaseTrackTuple>): Completable = Completable.fromAction {
        val transaction = catalogPlaylistTransaction.get()
        val nativeId = transaction.getNativePlaylist(playlist.uid, playlist.kind).blockingGet()
        // Appending starts after the highest stored position, or at 0 for an empty playlist:
        // positions 0 to 4 give new tracks 5, 6 and so on.
        val last = transaction.getCachedTracksIdsAndPositionSynchronously(nativeId).maxOfOrNull { it.position } ?: -1
        val now = Date()
        transaction.addOrUpdateExistingTracks(nativeId, tracks.mapIndexed { index, tuple ->
            CatalogPlaylistTrackEntity(playlistId = nativeId.toInt(), trackId = tuple.trackId, albumId = tuple.albumId ?: NO_ALBUM, timestamp = now, position = last + 1 + index)
        })
    }

    override fun removeTrackFromPlaylist(playlistTracks: List<PlaylistTrack>): Completable =
        catalogPlaylistTrackDao.get().removeTracksFromCatalogPlaylistTrack(playlistTracks.map { it.id.toInt() })

    override fun removeTrackFromPlaylistLocallyOnly(tuple: BaseTrackTuple, playlistId: Long): Single<Int> = Single.fromCallable {
        val rows = catalogPlaylistTrackDao.get().getPlaylistTrackIdAndOriginalTrackId(playlistId, listOf(tuple.trackId)).map { it.playlistTrackId.toInt() }
        // Every row of the playlist with that track id is removed and the number found is
        // returned; when none is found, no delete runs and 0 is returned.
        if (rows.isNotEmpty()) catalogPlaylistTrackDao.get().removeTracksFromCatalogPlaylistTrack(rows).blockingAwait()
        rows.size
    }

    override fun moveTrackInPlaylist(playlist: PlaylistHeader, fromPosition: Int, toPosition: Int): Completable = Completable.fromAction {
        val transaction = catalogPlaylistTransaction.get()
        val nativeId = transaction.getNativePlaylist(playlist.uid, playlist.kind).blockingGet()
        val rows = transaction.getBaseTrackTuplesFromPlaylist(nativeId).blockingGet().toMutableList()
        // toPosition indexes the list after removal: a, b, c, d moved from 0 to 2 gives b, c, a,
        // d. An index outside the list throws, which errors the Completable.
        rows.add(toPosition, rows.removeAt(fromPosition))
        // Every row is renumbered and updated, not only the moved one.
        transaction.updatePlaylistTracks(rows.mapIndexed { index, row -> row.copy(position = index) })
    }

    /**
     * Only the track and album ids are kept from each row.
     */
    override fun getBaseTrackTuplesFromPlaylist(nativePlaylistId: Long): Single<List<BaseTrackTuple>> =
        catalogPlaylistTrackDao.get().getBaseTrackTuplesFromPlaylist(nativePlaylistId).map { rows -> rows.map { BaseTrackTuple(it.trackId, it.albumId) } }
}
