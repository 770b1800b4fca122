/*
 * Serves filters from an in-memory cache once one is set; otherwise each call fetches and maps
 * them from the v1 endpoint without storing the result.
 */
package ru.telvolin.mtstv.feature.filters.data_v1

import ru.telvolin.mtstv.feature.filters.api.FilterInfo
import ru.telvolin.mtstv.feature.filters.api.FiltersRepository

class FiltersV1Repository(
    private val client: MgwFiltersV1Client,
    private val mapper: FiltersMapper
) : FiltersRepository {

    @Volatile
    private var cached: FilterInfo? = null

    /**
     * Both the cache write and each cache read go through deepCopy; while a cache is set, no
     * request is made.
     */
    override suspend fun getAvailableFilters(): FilterInfo =
        cached?.deepCopy() ?: mapper.map(client.getAvailableFilters())

    override fun cacheFilters(filterInfo: FilterInfo) {
        cached = filterInfo.deepCopy()
    }

    override fun clearCache() {
        cached = null
    }
}
