/*
 * Hands out whatever CacheProviderHolder.mCacheManager holds, reading the field again on every
 * provide call.
 */
package ru.valvonex.mapi.retrofit

import ru.valvonex.tools.cache.ICacheManager

class CacheManagerProviderImpl : CacheProviderHolder.CacheManagerProvider {
    override fun provide(): ICacheManager {
        return CacheProviderHolder.mCacheManager
    }
}
