/*
 * Forwards each CacheInfoRepository call to CacheInfoStorage, converting cache info both ways with
 * the two private mappers. The enums StorageRoot and Codec cross by constant name, so the app's
 * enums and the storage's enums must declare the same names.
 */
package ru.telvolin.music.database.repositories.cacheInfo

import io.reactivex.Single
import ru.telvolin.music.data.audio.CacheInfo
import ru.telvolin.music.data.audio.Codec
import ru.telvolin.music.users_content_storage_api.CacheInfoStorage
import ru.telvolin.music.users_content_storage_api.models.CacheInfo as StorageCacheInfo
import ru.telvolin.music.users_content_storage_api.models.Codec as StorageCodec
import ru.telvolin.music.users_content_storage_api.models.StorageRoot as StorageStorageRoot
import ru.telvolin.music.utils.storage.StorageRoot

/** Adapts the users' content storage's CacheInfoStorage to CacheInfoRepository. */
class CacheInfoDataSourceRepository(
    private val cacheInfoStorage: CacheInfoStorage,
) : CacheInfoRepository {

    override fun insertCacheInfo(cacheInfo: CacheInfo): Single<Long> =
        cacheInfoStorage.insertCacheInfo(cacheInfo.toStorage())

    /**
     * Returns a plain list rather than a Single, with each stored row mapped in turn; an empty id
     * collection is handed to the storage as is.
     */
    override fun getCacheInfos(trackIds: Collection<String>): List<CacheInfo> =
        cacheInfoStorage.getCacheInfos(trackIds).map { it.toCacheInfo() }

    override fun getAllCacheInfos(): Single<List<CacheInfo>> =
        cacheInfoStorage.getAllCacheInfos().map { infos -> infos.map { it.toCacheInfo() } }

    /**
     * The Int is the storage's answer, returned unchanged.
     */
    override fun setPermanent(trackId: String, permanent: Boolean): Single<Int> =
        cacheInfoStorage.setPermanent(trackId, permanent)

    override fun removeCacheInfoByTrackIds(trackIds: Collection<String>) =
        cacheInfoStorage.removeCacheInfoByTrackIds(trackIds)

    /** A transient id becomes 0: the table gives the row a new id. */
    private fun CacheInfo.toStorage() = StorageCacheInfo(
        if (id == CacheInfo.ID_TRANSIENT) 0 else id, trackId, StorageStorageRoot.valueOf(storage.name), downloadedSize, fullSize, isPermanent,
        StorageCodec.valueOf(codec.name), bitrate,
    )

    /**
     * valueOf throws IllegalArgumentException for a name the app enum lacks. Inside
     * getAllCacheInfos that fails the Single, and in getCacheInfos it throws to the caller.
     */
    private fun StorageCacheInfo.toCacheInfo() = CacheInfo(
        id, trackId, StorageRoot.valueOf(storage.name), downloadedSize, fullSize, isPermanent,
        Codec.valueOf(codec.name), bitrate,
    )
}
