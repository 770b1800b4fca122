/*
 * Builds the v1 filters API lazily from the MGW Retrofit instance on first use and forwards the
 * single request to it.
 */
package ru.telvolin.mtstv.feature.filters.data_v1

import retrofit2.Retrofit

class MgwFiltersV1Client(
    private val mgwRetrofit: Retrofit
) {
    private val filtersV1Api by lazy { mgwRetrofit.create(FiltersV1Api::class.java) }

    suspend fun getAvailableFilters(): AvailableFiltersResponse = filtersV1Api.getAvailableFilters()
}
