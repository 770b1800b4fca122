package ru.telvolin.music.users_content_storage_api

import io.reactivex.Single
import ru.telvolin.music.users_content_storage_api.models.CacheInfo

/** The users' content storage's cache info: one row per cached track file. */
interface CacheInfoStorage {
    /** Stores the row (replacing one with the same id) and gives its id. */
    fun insertCacheInfo(cacheInfo: CacheInfo): Single<Long>

    /** The rows of the given tracks, read on the caller's thread. */
    fun getCacheInfos(trackIds: Collection<String>): List<CacheInfo>

    fun getAllCacheInfos(): Single<List<CacheInfo>>

    /** Marks the track's file as kept (or not) by the user; gives the number of rows changed. */
    fun setPermanent(trackId: String, permanent: Boolean): Single<Int>

    fun removeCacheInfoByTrackIds(trackIds: Collection<String>)
}
