/*
 * Stores playlist headers and their track rows. Reads go to the playlist DAO and the
 * materialized-view DAOs and are mapped to PlaylistHeader or Track; writes go through
 * PlaylistTransaction. Writes that address a playlist by uid and kind first resolve its native id
 * with a blocking get, then read its rows, rebuild the order in memory and write it back
 * renumbered from 0. Most writes are wrapped in Completable.fromAction or Single.fromCallable, so
 * they run when subscribed; modifyPlaylistWithContents runs at once on the caller's thread.
 */
package ru.telvolin.music.userscontentstorage.database.repository

import io.reactivex.Completable
import io.reactivex.Single
import java.util.Date
import javax.inject.Provider
import ru.telvolin.music.users_content_storage_api.PlaylistStorage
import ru.telvolin.music.users_content_storage_api.PlaylistTrackOperationStorage
import ru.telvolin.music.users_content_storage_api.models.BaseTrackTuple
import ru.telvolin.music.users_content_storage_api.models.Playlist
import ru.telvolin.music.users_content_storage_api.models.PlaylistHeader
import ru.telvolin.music.users_content_storage_api.models.PlaylistTrack
import ru.telvolin.music.users_content_storage_api.models.Track
import ru.telvolin.music.userscontentstorage.database.dao.HugeArgsDao
import ru.telvolin.music.userscontentstorage.database.dao.PlaylistDao
import ru.telvolin.music.userscontentstorage.database.dao.PlaylistMViewDao
import ru.telvolin.music.userscontentstorage.database.dao.PlaylistTrackDao
import ru.telvolin.music.userscontentstorage.database.dao.PlaylistTransaction
import ru.telvolin.music.userscontentstorage.database.dao.PlaylistTransaction.Companion.NO_ALBUM
import ru.telvolin.music.userscontentstorage.database.dao.TrackMViewDao
import ru.telvolin.music.userscontentstorage.database.mappers.mapToTrack
import ru.telvolin.music.userscontentstorage.database.mappers.toPlaylistHeader
import ru.telvolin.music.userscontentstorage.database.models.entities.PlaylistTrackEntity

/**
 * The user's playlists (headers in the playlist table, tracks in playlist_track, positions from 0),
 * including the playlist of cached tracks. A playlist is addressed by its owner's uid and kind, or
 * by its native (row) id.
 */
internal class PlaylistStorageImpl(
    private val playlistMViewDao: Provider<PlaylistMViewDao>,
    private val trackMViewDao: Provider<TrackMViewDao>,
    private val playlistTransaction: Provider<PlaylistTransaction>,
    private val playlistDao: Provider<PlaylistDao>,
    private val playlistTrackDao: Provider<PlaylistTrackDao>,
    private val playlistTrackOperationStorage: Provider<PlaylistTrackOperationStorage>,
    private val hugeArgsDao: Provider<HugeArgsDao>,
) : PlaylistStorage {

    /**
     * Only id and album go on; the transaction places the tracks in the cache playlist.
     */
    override fun addTracksToCachePlaylist(tracks: Collection<Track>): Completable = Completable.fromAction {
        playlistTransaction.get().addTracksToCachePlaylistSync(tracks.map { BaseTrackTuple(it.id, it.albumId) })
    }

    /** The playlists of other users stored here (the liked ones), as "uid:kind" ids. */
    override fun getAllPlaylistsIdsWithAnotherUid(uid: String): Single<List<String>> =
        playlistDao.get().getAllPlaylistsIdsWithAnotherUid(uid).map { rows -> rows.map { "${it.uid}:${it.originalId}" } }

    override fun getPlaylistFromId(uid: String, playlistId: String): Single<PlaylistHeader> =
        playlistDao.get().getPlaylistFromId(uid, playlistId).map { it.toPlaylistHeader() }

    /** The header is stored and the playlist's tracks become the given ones, in their order. */
    override fun modifyPlaylistWithContents(playlist: Playlist) {
        val transaction = playlistTransaction.get()
        val nativeId = transaction.modifyPlaylistInDB(playlist.header)
        // All old rows go first, so tracks missing from the new list don't stay and positions
        // restart at 0.
        transaction.deletePlaylistFromPlaylistTrack(nativeId)
        transaction.addTracksToPlaylistTrack(playlist.tracks.toPlaylistTracks(nativeId, 0))
    }

    /**
     * The header is read back by the native id the write returns, so the caller gets it as stored
     * rather than as passed.
     */
    override fun modifyPlaylist(playlist: PlaylistHeader): Single<PlaylistHeader> =
        Single.fromCallable { playlistTransaction.get().modifyPlaylistInDB(playlist) }
            .flatMap { playlistDao.get().getPlaylistHeaderSingle(it) }
            .map { it.toPlaylistHeader() }

    override fun getPlaylists(uid: String, syncState: Int): Single<List<PlaylistHeader>> =
        playlistMViewDao.get().getPlaylists(uid, syncState).map { views -> views.map { it.toPlaylistHeader() } }

    /** Ids are "uid:kind"; an id without a uid part matches the kind of any owner. */
    override fun getPlaylists(ids: Collection<String>): Single<List<PlaylistHeader>> {
        // Each id becomes a (uid, kind) pair. "42:7" gives ("42", "7"). "7" gives ("", "7"), since
        // substringBefore falls back to "" and substringAfter to the whole string. "42:7:9" gives
        // ("42", "7:9").
        val wanted = ids.map { it.substringBefore(':', "") to it.substringAfter(':') }
        // All playlists are loaded and filtered in memory. Results follow the DAO's order, not the
        // order of ids, and a playlist matched by several ids appears once.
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
        val transaction = playlistTransaction.get()
        // Blocks the running thread until the native id is found; a failed lookup errors the
        // Completable.
        val nativeId = transaction.getNativePlaylist(playlist.uid, playlist.kind).blockingGet()
        val added = tracks.map { it.trackId }.toSet()
        // The playlist's rows apart from the ones being moved up, in the order the DAO returns
        // them.
        val rest = transaction.getBaseTrackTuplesFromPlaylist(nativeId).blockingGet().filter { it.trackId !in added }
        val now = Date()
        // New rows come first with a placeholder position. The kept rows follow with their album
        // and timestamp but with id 0, since all old rows are deleted before the insert.
        val ordered = tracks.map { PlaylistTrackEntity(playlistId = nativeId.toInt(), trackId = it.trackId, albumId = it.albumId ?: NO_ALBUM, timestamp = now, position = 0) } +
            rest.map { it.copy(id = 0L) }
        transaction.deletePlaylistFromPlaylistTrack(nativeId)
        // Positions are renumbered from 0: [x, y, z] with [z, w] added becomes z 0, w 1, x 2, y 3.
        transaction.addTracksToPlaylistTrack(ordered.mapIndexed { index, row -> row.copy(position = index) })
    }

    /**
     * True when the transaction reports at least one deleted row; 0 gives false.
     */
    override fun deletePlaylist(nativeId: Long): Single<Boolean> =
        Single.fromCallable { playlistTransaction.get().deletePlaylistFromDatabase(nativeId) > 0 }

    override fun deletePlaylist(uid: String, kind: String): Single<Boolean> =
        Single.fromCallable { playlistTransaction.get().deletePlaylistFromDataBaseByUidAndKind(uid, kind) > 0 }

    override fun addTracksToPlaylistAtLastPosition(playlist: PlaylistHeader, tracks: Collection<BaseTrackTuple>): Completable = Completable.fromAction {
        val transaction = playlistTransaction.get()
        val nativeId = transaction.getNativePlaylist(playlist.uid, playlist.kind).blockingGet()
        // This playlist's highest position, or -1 when it is empty; with positions 0..2, two added
        // tracks get 3 and 4.
        val last = transaction.getCachedTracksIdsAndPositionSynchronously(nativeId).maxOfOrNull { it.position } ?: -1
        val now = Date()
        transaction.addOrUpdateExistingTracks(nativeId, tracks.mapIndexed { index, tuple ->
            PlaylistTrackEntity(playlistId = nativeId.toInt(), trackId = tuple.trackId, albumId = tuple.albumId ?: NO_ALBUM, timestamp = now, position = last + 1 + index)
        })
    }

    override fun removeTrackFromPlaylist(playlistTracks: List<PlaylistTrack>): Completable = Completable.fromAction {
        // The ids are playlist_track row ids narrowed to Int, not track ids; the whole list and
        // the DAO's removal are handed to hugeArgsDao.
        hugeArgsDao.get().chopAndPerformQueryToUnit(playlistTracks.map { it.id.toInt() }, playlistTrackDao.get()::removeTracksFromPlaylistSynchronously)
    }

    override fun removeTrackFromPlaylistLocallyOnly(tuple: BaseTrackTuple, playlistId: Long): Single<Int> = Single.fromCallable {
        // Every row of the playlist holding this track id is found, so a track listed twice loses
        // all its rows; the count returned is 0 when none was there.
        val rows = playlistTrackDao.get().getPlaylistTrackIdAndOriginalTrackId(playlistId, listOf(tuple.trackId)).map { it.playlistTrackId.toInt() }
        playlistTrackDao.get().removeTracksFromPlaylistSynchronously(rows)
        rows.size
    }

    override fun moveTrackInPlaylist(playlist: PlaylistHeader, fromPosition: Int, toPosition: Int): Completable = Completable.fromAction {
        val transaction = playlistTransaction.get()
        val nativeId = transaction.getNativePlaylist(playlist.uid, playlist.kind).blockingGet()
        val rows = transaction.getBaseTrackTuplesFromPlaylist(nativeId).blockingGet().toMutableList()
        // Indexes are into the list as the DAO returns it, which must be the playlist's order;
        // out-of-range indexes throw and error the Completable. Moving from 0 to 2 turns [a, b, c,
        // d] into [b, c, a, d].
        rows.add(toPosition, rows.removeAt(fromPosition))
        // Rows are updated in place, so their ids stay, unlike in addToForward, which reinserts
        // them.
        transaction.updatePlaylistTracks(rows.mapIndexed { index, row -> row.copy(position = index) })
    }

    override fun getBaseTrackTuplesFromPlaylist(nativePlaylistId: Long): Single<List<BaseTrackTuple>> =
        playlistTrackDao.get().getBaseTrackTuplesFromPlaylist(nativePlaylistId).map { rows -> rows.map { BaseTrackTuple(it.trackId, it.albumId) } }

    /** Gives the tracks that were in the cache playlist. */
    override fun removeTracksFromCachePlaylist(tracks: Collection<Track>): Single<List<Track>> = Single.fromCallable {
        val transaction = playlistTransaction.get()
        val cached = transaction.getCachedTracksIdsAndPositionSynchronously(transaction.getNativeIdOfCachedPlaylist()).mapTo(HashSet()) { it.trackId }
        // Keeps the input order and any repeats; only these ids are deleted and returned.
        val removed = tracks.filter { it.id in cached }
        transaction.deleteTracksFromCache(removed.map { it.id })
        removed
    }

    /**
     * Deletes the given ids from the cache without checking that they were in it.
     */
    override fun removeAllTracksFromCachePlaylist(trackIds: Collection<String>): Completable =
        Completable.fromAction { playlistTransaction.get().deleteTracksFromCache(trackIds) }

    override fun removeAllTracksFromCachePlaylist(): Single<List<Track>> =
        trackMViewDao.get().getCachedTracks().map { views ->
            val tracks = views.map { it.mapToTrack() }.distinctBy { it.id }
            playlistTransaction.get().deleteTracksFromCache(tracks.map { it.id })
            tracks
        }

    /**
     * Positions run from firstPosition in list order. A track's own timestamp is kept, otherwise
     * all share one "now", and a missing album becomes NO_ALBUM.
     */
    private fun List<Track>.toPlaylistTracks(nativeId: Long, firstPosition: Int): List<PlaylistTrackEntity> {
        val now = Date()
        return mapIndexed { index, track ->
            PlaylistTrackEntity(playlistId = nativeId.toInt(), trackId = track.id, albumId = track.albumId ?: NO_ALBUM, timestamp = track.timestamp ?: now, position = firstPosition + index)
        }
    }
}
