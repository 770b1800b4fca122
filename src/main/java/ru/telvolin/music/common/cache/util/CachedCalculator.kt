package ru.telvolin.music.common.cache.util

/**
 * Класс вычисления общего состояния и задействованных при вычислении величин.
 *
 */
class CachedCalculator(
    private val mPermanentlyCachedCount: Int,
    private val mCachingCount: Int,
    private val mTotal: Int
) {
    enum class CumulativeState {
        NONE,           // треков нет
        CACHED,         // все загружены
        READY_TO_CACHE, // ничего нет в кеше и ничего не кешируется
        CACHING,        // идёт кеширование
        PARTLY_CACHED,  // загружена часть треков
        IS_CACHE
    }

    /**
     * Checks run in this order. With nothing cached and nothing caching the result is
     * READY_TO_CACHE, even when mTotal is 0. Otherwise any active caching gives CACHING. Example:
     * 3 of 10 cached with none caching gives PARTLY_CACHED. Ten or more cached gives CACHED.
     */
    val state: CumulativeState
        get() {
            if (hasEqualsCountToCache()) return CumulativeState.READY_TO_CACHE
            if (isSomethingCaching()) return CumulativeState.CACHING
            if (mTotal > 0 && mPermanentlyCachedCount > 0 && mPermanentlyCachedCount < mTotal) return CumulativeState.PARTLY_CACHED
            return if (mTotal > 0) CumulativeState.CACHED else CumulativeState.NONE
        }

    /**
     * @return `true` - если ничего не закешировано и ничего не кешируется
     */
    private fun hasEqualsCountToCache(): Boolean {
        return hasMoreTracksToCache() && mCachingCount == 0
    }

    /**
     * @return [mPermanentlyCachedCount] == 0 && [mCachingCount] == 0.
     */
    private fun hasMoreTracksToCache(): Boolean {
        return mPermanentlyCachedCount == 0 && mCachingCount == 0
    }

    private fun isSomethingCaching(): Boolean {
        return mCachingCount > 0
    }
}
