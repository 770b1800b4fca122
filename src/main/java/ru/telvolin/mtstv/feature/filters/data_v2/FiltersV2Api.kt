/*
 * Retrofit contract: one suspending GET of the v2 filters list.
 */
package ru.telvolin.mtstv.feature.filters.data_v2

import retrofit2.http.GET

interface FiltersV2Api {
    @GET("v2/filters")
    suspend fun getAvailableFilters(): RootAvailableFiltersResponse
}
