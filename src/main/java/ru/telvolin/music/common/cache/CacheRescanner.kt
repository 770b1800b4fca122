package ru.telvolin.music.common.cache

import android.content.Context
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import ru.telvolin.music.database.repositories.cacheInfo.CacheInfoRepository
import ru.telvolin.music.database.repositories.playlist.PlaylistRepository
import ru.telvolin.music.managers.tracksAlbumsArtistsCommon.TracksAlbumsArtistsCommonManager
import timber.log.Timber

/**
 * Brings the stored cache info in line with the files on disk (after the user's database was
 * switched, or the cache folder was purged): rows whose file is gone are dropped with their cache
 * playlist entries and orphaned library rows, the download history is refilled from the rest, and the
 * sentinel watches the current user's folders.
 */
class CacheRescanner(
    @Suppress("UNUSED_PARAMETER") context: Context,
    private val cacheSentinel: CacheSentinel,
    private val storageHelper: StorageHelper,
    private val cacheInfoRepository: CacheInfoRepository,
    private val playlistRepository: PlaylistRepository,
    private val ordinaryTracksAlbumsArtistsCommonManager: TracksAlbumsArtistsCommonManager,
) {

    fun rescanForAvailableData() {
        Completable.fromAction { rescan() }
            .subscribeOn(Schedulers.io())
            .subscribe({}, Timber::e)
    }

    @Synchronized
    private fun rescan() {
        val (present, missing) = cacheInfoRepository.getAllCacheInfos().blockingGet()
            .partition { storageHelper.isTrackFileComplete(it) }
        val missingIds = missing.map { it.trackId }
        if (missingIds.isNotEmpty()) {
            Timber.d("cached files gone: %s", missingIds)
            cacheInfoRepository.removeCacheInfoByTrackIds(missingIds)
            playlistRepository.removeAllTracksFromCachePlaylist(missingIds).blockingAwait()
            ordinaryTracksAlbumsArtistsCommonManager.cleanOrphanedPhonotekaData(missingIds)
        }
        DownloadHistory.reset(
            present.filter { it.isPermanent }.map { it.trackId },
            present.filterNot { it.isPermanent }.map { it.trackId },
        )
        storageHelper.watchRoots()
    }
}
