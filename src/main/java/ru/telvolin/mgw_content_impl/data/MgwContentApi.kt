/*
 * Declares the Retrofit endpoints for movie and series metadata, paged season and episode lists,
 * and posting a user rating. Each call is a suspend function whose relative path resolves against
 * the base URL of the Retrofit instance that creates it.
 */
package ru.telvolin.mgw_content_impl.data

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ru.telvolin.mgw_content_impl.models.EpisodeListResponse
import ru.telvolin.mgw_content_impl.models.MetaResponse
import ru.telvolin.mgw_content_impl.models.SeasonListResponse
import ru.telvolin.mgw_content_impl.models.SeasonResponse
import ru.telvolin.mgw_content_impl.models.SetUserRatingRequest

interface MgwContentApi {

    @GET("api/content/movies/{gid}")
    suspend fun getMovie(
        @Path("gid") gid: String
    ): MetaResponse

    @GET("api/content/series/{gid}")
    suspend fun getSeries(
        @Path("gid") gid: String
    ): MetaResponse

    /**
     * Declares no return type, so a caller learns only whether the request completed or threw.
     */
    @POST("api/vods/rating")
    suspend fun setUserRating(
        @Body request: SetUserRatingRequest
    )

    /**
     * Retrofit drops a query parameter whose value is null, so passing null for limit or offset
     * sends the request without it.
     */
    @GET("api/content/series/{gid}/seasons")
    suspend fun getSeasonsByGid(
        @Path("gid") gid: String,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?
    ): SeasonListResponse

    @GET("api/content/series/{gid}/seasons/{seasonGid}")
    suspend fun getSeasonMetaByGid(
        @Path("gid") gid: String,
        @Path("seasonGid") seasonGid: String
    ): SeasonResponse

    /**
     * This path sits under seasons, so its gid names a season rather than a series.
     */
    @GET("api/content/seasons/{gid}/episodes")
    suspend fun getEpisodesByGid(
        @Path("gid") gid: String,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?
    ): EpisodeListResponse
}
