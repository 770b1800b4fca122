package ru.telvolin.music.database.repositories.cacheInfo

import io.reactivex.Single
import ru.telvolin.music.data.audio.CacheInfo

/**
 * The cache info of downloaded track files (how much of each is on disk, and where), as the
 * download control, the downloader, the cache rescanner and the cache cleaner read and write it.
 */
interface CacheInfoRepository {
    fun insertCacheInfo(cacheInfo: CacheInfo): Single<Long>

    /** The cache info of the given tracks, read on the caller's thread. */
    fun getCacheInfos(trackIds: Collection<String>): List<CacheInfo>

    fun getAllCacheInfos(): Single<List<CacheInfo>>

    fun setPermanent(trackId: String, permanent: Boolean): Single<Int>

    fun removeCacheInfoByTrackIds(trackIds: Collection<String>)
}
