package ru.telvolin.music.userscontentstorage.database.repository

import io.reactivex.Single
import javax.inject.Provider
import ru.telvolin.music.users_content_storage_api.CacheInfoStorage
import ru.telvolin.music.users_content_storage_api.models.CacheInfo
import ru.telvolin.music.userscontentstorage.database.dao.CacheInfoDao
import ru.telvolin.music.userscontentstorage.database.dao.HugeArgsDao
import ru.telvolin.music.userscontentstorage.database.models.entities.CacheInfoEntity

/** The cache info of downloaded track files over the cache_info table (a row without its storage root or codec is not a usable one). */
internal class CacheInfoStorageImpl(
    private val cacheInfoDao: Provider<CacheInfoDao>,
    private val hugeArgsDao: Provider<HugeArgsDao>,
) : CacheInfoStorage {

    override fun insertCacheInfo(cacheInfo: CacheInfo): Single<Long> = cacheInfoDao.get().insertCacheInfo(cacheInfo.toEntity())

    override fun getCacheInfos(trackIds: Collection<String>): List<CacheInfo> =
        hugeArgsDao.get().chopAndPerformQueryToList(trackIds, cacheInfoDao.get()::getListCacheInfoByTrackIdsSynchronously).mapNotNull { it.toCacheInfo() }

    override fun getAllCacheInfos(): Single<List<CacheInfo>> = cacheInfoDao.get().getCacheInfosAll().map { rows -> rows.mapNotNull { it.toCacheInfo() } }

    override fun setPermanent(trackId: String, permanent: Boolean): Single<Int> = cacheInfoDao.get().setPermanent(trackId, permanent)

    override fun removeCacheInfoByTrackIds(trackIds: Collection<String>) =
        hugeArgsDao.get().chopAndPerformQueryToUnit(trackIds, cacheInfoDao.get()::removeCacheInfoByTrackId)

    private fun CacheInfo.toEntity() = CacheInfoEntity(
        id = id.toInt(), trackId = trackId, storage = storage, downloaded = downloadedSize, full = fullSize,
        isPermanent = isPermanent, codec = codec, bitrate = bitrate,
    )

    private fun CacheInfoEntity.toCacheInfo(): CacheInfo? {
        return CacheInfo(
            id = id.toLong(), trackId = trackId ?: return null, storage = storage ?: return null, downloadedSize = downloaded ?: 0,
            fullSize = full ?: 0, isPermanent = isPermanent == true, codec = codec ?: return null, bitrate = bitrate ?: 0,
        )
    }
}
