package ru.telvolin.music.userscontentstorage.database.dao

import androidx.room.Dao
import androidx.room.Transaction
import java.util.Date
import ru.telvolin.music.users_content_storage_api.models.BaseTrackTuple
import ru.telvolin.music.users_content_storage_api.models.PlaylistHeader
import ru.telvolin.music.users_content_storage_api.models.StorageType
import ru.telvolin.music.userscontentstorage.database.models.entities.PlaylistEntity
import ru.telvolin.music.userscontentstorage.database.models.entities.PlaylistTrackEntity
import ru.telvolin.music.userscontentstorage.database.models.entities.TrackOperationEntity

/**
 * The user's playlists with their tracks (playlist and playlist_track) and the pending track
 * operations; each method below runs in one transaction. The playlist of cached tracks is the one
 * with the original id [CACHE_PLAYLIST_ID].
 */
@Dao
abstract class PlaylistTransaction : HugeArgsDao(), PlaylistDao, PlaylistTrackDao, TrackOperationDao {

    /** Tracks already in the playlist take their new positions; the others are added. */
    @Transaction
    open fun addOrUpdateExistingTracks(playlistId: Long, tracks: List<PlaylistTrackEntity>) {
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
            PlaylistTrackEntity(playlistId = playlistId.toInt(), trackId = it.trackId, albumId = it.albumId ?: NO_ALBUM, timestamp = now, position = ++position)
        })
    }

    @Transaction
    open fun deletePlaylistFromDataBaseByUidAndKind(uid: String, kind: String): Int =
        getPlaylistsForKind(kind).blockingGet().filter { it.uid == uid }.sumOf { deletePlaylistFromDatabase(it.id) }

    /** The playlist goes with its tracks; gives the number of playlist rows deleted. */
    @Transaction
    open fun deletePlaylistFromDatabase(id: Long): Int {
        deletePlaylistFromPlaylistTrack(id)
        return deletePlaylistFromPlaylist(id)
    }

    @Transaction
    open fun deleteTracksFromCache(trackIds: Collection<String>) {
        chopAndPerformQueryWithTwoParams(trackIds, getNativeIdOfCachedPlaylist(), ::removeTracksFromCachePlaylistSynchronously)
    }

    /** The tracks leave the playlist, and the operations that tell the service so are kept. */
    @Transaction
    open fun deleteTracksFromDataBaseAndAddDeleteOperation(
        trackIds: Collection<String>,
        playlistId: Long,
        operations: List<TrackOperationEntity>,
    ) {
        chopAndPerformQueryWithTwoParams(trackIds, playlistId, ::removeTracksFromCachePlaylistSynchronously)
        insertTrackOperationEntitySynchronously(operations)
    }

    @Transaction
    open fun deleteTracksWithOldPositionAndInsertWithNew(playlistId: Long, tracks: List<PlaylistTrackEntity>) {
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

    /** The tracks leave every playlist; gives whether any row went, and the rows. */
    @Transaction
    open fun removeTracksFromDataBase(trackIds: Collection<String>): Pair<Boolean, List<PlaylistTrackEntity>> {
        val rows = chopAndPerformQueryToList(trackIds, ::getPlaylistsByTracksIds)
        return Pair(deleteTracksFromAllPlaylistsSynchronously(rows) > 0, rows)
    }

    companion object {
        const val LIBRARY_PLAYLIST_ID = "-99"
        const val CACHE_PLAYLIST_ID = "-13"
        const val NO_ALBUM = "0"

        /** The database is the user's own, so the cache playlist needs no owner's uid or login. */
        fun cachePlaylist(): PlaylistEntity =
            PlaylistHeader(CACHE_PLAYLIST_ID, "", null, null, 0, 0, null).toNewEntity()

        fun PlaylistHeader.toNewEntity(): PlaylistEntity {
            val now = Date()
            return PlaylistEntity(
                id = 0, originalId = kind, uid = uid, login = login.orEmpty(), name = title, nameSurrogate = title?.lowercase(),
                description = description, revision = revision, created = now, modified = now, liked = now,
                storageType = StorageType.YCATALOG, coverInfo = null, tracks = tracksCount,
            )
        }
    }
}
