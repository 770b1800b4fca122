package ru.telvolin.music.userscontentstorage.database.dao

import androidx.room.Dao
import androidx.room.Transaction
import java.util.Date
import ru.telvolin.music.users_content_storage_api.models.BaseTrackTuple
import ru.telvolin.music.users_content_storage_api.models.PlaylistHeader
import ru.telvolin.music.userscontentstorage.database.dao.PlaylistTransaction.Companion.NO_ALBUM
import ru.telvolin.music.userscontentstorage.database.dao.PlaylistTransaction.Companion.cachePlaylist
import ru.telvolin.music.userscontentstorage.database.dao.PlaylistTransaction.Companion.toNewEntity
import ru.telvolin.music.userscontentstorage.database.models.entities.CatalogPlaylistTrackEntity

/**
 * The catalogue playlists stored beside the library (playlist rows with their catalog_playlist_track
 * rows), as PlaylistTransaction keeps the user's own; each method below runs in one transaction.
 */
@Dao
abstract class CatalogPlaylistTransaction : HugeArgsDao(), PlaylistDao, CatalogPlaylistTrackDao {

    /** Tracks already in the playlist take their new positions; the others are added. */
    @Transaction
    open fun addOrUpdateExistingTracks(playlistId: Long, tracks: List<CatalogPlaylistTrackEntity>) {
        val rowIds = chopAndPerformQueryWithTwoParamsToList(tracks.map { it.trackId }, playlistId) { ids, id ->
            getPlaylistTrackIdAndOriginalTrackId(id, ids.toList())
        }.associate { it.trackOriginalId to it.playlistTrackId }
        val (existing, added) = tracks.partition { rowIds.containsKey(it.trackId) }
        updatePlaylistTracks(existing.map { it.copy(id = rowIds.getValue(it.trackId)) })
        addTracksToPlaylistTrack(added)
    }

    /** The tracks not yet in the cache playlist go after its last one (the playlist is created when missing). */
    @Transaction
    open fun addTracksToCachePlaylistSync(tracks: List<BaseTrackTuple>) {
        val playlistId = getNativeIdOfCachedPlaylist().takeIf { it != 0L } ?: insertPlaylist(cachePlaylist())
        val cached = getCachedTracksIdsAndPositionSynchronously(playlistId)
        val known = cached.mapTo(HashSet()) { it.trackId }
        var position = cached.maxOfOrNull { it.position } ?: -1
        val now = Date()
        addTracksToPlaylistTrack(tracks.filter { known.add(it.trackId) }.map {
            CatalogPlaylistTrackEntity(playlistId = playlistId.toInt(), trackId = it.trackId, albumId = it.albumId ?: NO_ALBUM, timestamp = now, position = ++position)
        })
    }

    @Transaction
    open fun deletePlaylistFromDataBaseByUidAndKind(uid: String, kind: String): Int =
        getPlaylistsForKind(kind).blockingGet().filter { it.uid == uid }.sumOf { deletePlaylistFromDatabase(it.id) }

    /** The playlist goes with its tracks; gives the number of playlist rows deleted. */
    @Transaction
    open fun deletePlaylistFromDatabase(id: Long): Int {
        deletePlaylistFromCatalogPlaylistTrack(id)
        return deletePlaylistFromPlaylist(id)
    }

    @Transaction
    open fun deleteTracksFromCache(trackIds: Collection<String>) {
        removeTracksFromCachePlaylistSynchronously(trackIds, getNativeIdOfCachedPlaylist())
    }

    @Transaction
    open fun deleteTracksWithOldPositionAndInsertWithNew(playlistId: Long, tracks: List<CatalogPlaylistTrackEntity>) {
        chopAndPerformQueryWithTwoParams(tracks.map { it.trackId }, playlistId, ::removeTracksFromCachePlaylistSynchronously)
        addTracksToPlaylistTrack(tracks)
    }

    /** Stores the header (a new playlist, or new title, revision and track count) and gives the playlist's native id. */
    @Transaction
    open fun modifyPlaylistInDB(playlist: PlaylistHeader): Long {
        val stored = getPlaylistsForKind(playlist.kind).blockingGet().firstOrNull { it.uid == playlist.uid }
            ?: return insertPlaylist(playlist.toNewEntity())
        updatePlaylist(stored.copy(
            login = playlist.login ?: stored.login,
            name = playlist.title,
            nameSurrogate = playlist.title?.lowercase(),
            description = playlist.description,
            revision = playlist.revision,
            modified = Date(),
            tracks = playlist.tracksCount,
        ))
        return stored.id
    }

    /** The tracks leave every catalogue playlist; gives whether any row went. */
    @Transaction
    open fun removeTracksFromDataBase(trackIds: Collection<String>): Boolean =
        deleteTracksFromAllPlaylistsSynchronously(chopAndPerformQueryToList(trackIds, ::getPlaylistsByTracksIdsSynchronously)) > 0
}
