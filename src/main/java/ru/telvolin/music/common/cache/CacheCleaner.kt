package ru.telvolin.music.common.cache

import java.io.File
import ru.telvolin.music.database.repositories.cacheInfo.CacheInfoRepository
import ru.telvolin.music.database.repositories.playlist.PlaylistRepository
import ru.telvolin.music.managers.tracksAlbumsArtistsCommon.TracksAlbumsArtistsCommonManager
import timber.log.Timber

/**
 * Deletes cached tracks: their files, their cache info and cache playlist entries, their place in
 * the download history, and the library rows nothing else refers to any more.
 */
class CacheCleaner(
    private val cacheInfoRepository: CacheInfoRepository,
    private val playlistRepository: PlaylistRepository,
    private val storageHelper: StorageHelper,
    private val tracksAlbumsArtistsCommonManager: TracksAlbumsArtistsCommonManager,
) {

    fun deleteTracks(trackIds: Collection<String>) {
        if (trackIds.isEmpty()) return
        for (cacheInfo in cacheInfoRepository.getCacheInfos(trackIds)) {
            val file = File(storageHelper.trackCachePath(cacheInfo))
            if (file.exists() && !file.delete()) Timber.w("can't delete %s", file)
        }
        cacheInfoRepository.removeCacheInfoByTrackIds(trackIds)
        playlistRepository.removeAllTracksFromCachePlaylist(trackIds).blockingAwait()
        DownloadHistory.removeTracks(trackIds)
        tracksAlbumsArtistsCommonManager.cleanOrphanedPhonotekaData(trackIds)
    }

    fun deleteAllTracks() {
        deleteTracks(cacheInfoRepository.getAllCacheInfos().blockingGet().map { it.trackId })
    }

    /** Deletes the tracks cached for a while only, not those the user keeps. */
    fun deleteAllUnsavedTracks() {
        deleteTracks(cacheInfoRepository.getAllCacheInfos().blockingGet().filterNot { it.isPermanent }.map { it.trackId })
    }
}
