/*
 * Converts between the CacheInfo model and CacheInfoEntity rows around CacheInfoDao. Lookups and
 * deletes by many track ids go through HugeArgsDao, which runs the given DAO call on chunks of the
 * ids.
 */
package ru.telvolin.music.userscontentstorage.database.repository

import io.reactivex.Single
import javax.inject.Provider
import ru.telvolin.music.users_content_storage_api.CacheInfoStorage
import ru.telvolin.music.users_content_storage_api.models.CacheInfo
import ru.telvolin.music.userscontentstorage.database.dao.CacheInfoDao
import ru.telvolin.music.userscontentstorage.database.dao.HugeArgsDao
import ru.telvolin.music.userscontentstorage.database.models.entities.CacheInfoEntity

/** The cache info of downloaded track files over the cache_info table. */
internal class CacheInfoStorageImpl(
    private val cacheInfoDao: Provider<CacheInfoDao>,
    private val hugeArgsDao: Provider<HugeArgsDao>,
) : CacheInfoStorage {

    override fun insertCacheInfo(cacheInfo: CacheInfo): Single<Long> =
        cacheInfoDao.get().insertCacheInfo(cacheInfo.toEntity())

    override fun getCacheInfos(trackIds: Collection<String>): List<CacheInfo> =
        hugeArgsDao.get().chopAndPerformQueryToList(trackIds) {
            cacheInfoDao.get().getListCacheInfoByTrackIdsSynchronously(it)
        }.map { it.toCacheInfo() }

    override fun getAllCacheInfos(): Single<List<CacheInfo>> =
        cacheInfoDao.get().getCacheInfosAll().map { rows -> rows.map { it.toCacheInfo() } }

    override fun setPermanent(trackId: String, permanent: Boolean): Single<Int> =
        cacheInfoDao.get().setPermanent(trackId, permanent)

    override fun removeCacheInfoByTrackIds(trackIds: Collection<String>) =
        hugeArgsDao.get().chopAndPerformQueryToUnit(trackIds) { cacheInfoDao.get().removeCacheInfoByTrackId(it) }

    /**
     * The id is narrowed to Int for the entity and widened back to Long in toCacheInfo.
     */
    private fun CacheInfo.toEntity() =
        CacheInfoEntity(id.toInt(), trackId, storage, downloadedSize, fullSize, isPermanent, codec, bitrate)

    /**
     * A row with a null trackId, storage or codec throws IllegalStateException, which fails the
     * whole getCacheInfos call or errors the getAllCacheInfos Single. Null sizes read as 0,
     * isPermanent as false and bitrate as 0.
     */
    private fun CacheInfoEntity.toCacheInfo() = CacheInfo(
        id.toLong(), checkNotNull(trackId), checkNotNull(storage), downloaded ?: 0L, full ?: 0L,
        isPermanent ?: false, checkNotNull(codec), bitrate ?: 0,
    )
}
