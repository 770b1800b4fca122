/*
 * Retrofit contract: one suspending GET of the v1 filters list.
 */
package ru.telvolin.mtstv.feature.filters.data_v1

import retrofit2.http.GET

interface FiltersV1Api {
    @GET("filters")
    suspend fun getAvailableFilters(): AvailableFiltersResponse
}
