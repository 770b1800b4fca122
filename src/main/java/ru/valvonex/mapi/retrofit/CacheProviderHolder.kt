package ru.valvonex.mapi.retrofit

import ru.valvonex.storage.CacheManager
import ru.valvonex.tools.cache.ICacheManager

/** Gives the MAPI interceptor the cache manager that stores and revalidates answers. */
object CacheProviderHolder {

    /** Supplies the cache manager at request time. */
    fun interface CacheManagerProvider {
        fun provide(): ICacheManager
    }

    /** The shared cache manager. */
    @JvmStatic
    val mCacheManager: ICacheManager
        get() = CacheManager.getInstance()

    private var sProvider: CacheManagerProvider = CacheManagerProviderImpl()

    @JvmStatic
    fun getProvider(): CacheManagerProvider = sProvider

    @JvmStatic
    fun setCacheManager(cacheManager: ICacheManager) {
        sProvider = CacheManagerProvider { cacheManager }
    }

    @JvmStatic
    fun setProvider(provider: CacheManagerProvider) {
        sProvider = provider
    }
}
