/*
 * Sends the available-filters request through FiltersV2Api, built from the mgw Retrofit instance.
 */
package ru.telvolin.mtstv.feature.filters.data_v2

import retrofit2.Retrofit

class MgwFiltersV2Client(
    private val mgwRetrofit: Retrofit
) {
    /**
     * Lazy, so Retrofit builds the API proxy once per client, on first use.
     */
    private val filtersV2Api by lazy { mgwRetrofit.create(FiltersV2Api::class.java) }

    suspend fun getAvailableFilters(): RootAvailableFiltersResponse = filtersV2Api.getAvailableFilters()
}
