package ru.telvolin.music.common.cache.downloader

import ru.telvolin.music.common.cache.StorageHelper
import ru.telvolin.music.common.cache.content.ContentFetcher
import ru.telvolin.music.database.repositories.cacheInfo.CacheInfoRepository

/** The downloaders of the player graph: one per track, each writing the track's file into the cache. */
class DownloaderModule {
    fun downloaderFactory(
        storageHelper: StorageHelper,
        fetcherFactory: ContentFetcher.Factory,
        cacheInfoRepository: CacheInfoRepository,
    ): Downloader.Factory = Downloader.Factory { trackId ->
        TrackDownloader(trackId, fetcherFactory.create(trackId), storageHelper, cacheInfoRepository)
    }
}
