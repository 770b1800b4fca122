package ru.telvolin.mtstv.feature.filters.api

/**
 * The filters the content can be narrowed by. Once the user's configuration is cached it is what
 * [getAvailableFilters] returns, until the cache is cleared.
 */
interface FiltersRepository {
    suspend fun getAvailableFilters(): FilterInfo

    fun cacheFilters(filterInfo: FilterInfo)

    fun clearCache()
}
