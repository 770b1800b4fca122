/*
 * Retrofit interface of the MGW search endpoint; the suspend call returns the parsed
 * SearchResponse.
 */
package ru.telvolin.mtstv.mgw_search_api.data

import retrofit2.http.GET
import retrofit2.http.Query
import ru.telvolin.mtstv.mgw_search_api.model.SearchResponse

/** The MGW search: one shelf per requested type. */
interface MgwSearchApi {
    /**
     * Retrofit sends types as a repeated query key, one per list element.
     */
    @GET("search")
    suspend fun search(
        @Query("query") text: String,
        @Query("types") types: List<String>,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("timezone") timezone: String,
    ): SearchResponse
}
