package ru.elsavo.huawei_api.mgw.api

import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ru.elsavo.huawei_api.mgw.data.FilteredContentResponse
import ru.elsavo.huawei_api.mgw.model.data.ActorFramesResponse
import ru.elsavo.huawei_api.mgw.model.data.AvatarResponse
import ru.elsavo.huawei_api.mgw.model.data.FilterContentRequest
import ru.elsavo.huawei_api.mgw.model.data.MgwInitResponse
import ru.elsavo.huawei_api.mgw.model.data.MovieMappingResponse
import ru.elsavo.huawei_api.mgw.model.data.SeriesMappingResponse
import ru.telvolin.mtstv.huawei.api.mgw.data.entity.PagesResponse
import ru.telvolin.mtstv.huawei.api.mgw.data.entity.ShelfResponse
import ru.telvolin.mtstv.huawei.api.mgw.data.entity.WatchNextResponseData

// MGW gateway endpoints; paths are relative to the gateway base URL.

interface PagesApi {
    /** A page (main, films, favourites, bookmarks...) with its shelves, paged by shelf. */
    @GET("api/pages/{pageId}")
    fun getPages(
        @Path("pageId") pageId: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): Observable<PagesResponse>

    /** One shelf with its items, paged by item. */
    @GET("api/shelves/{shelfId}")
    fun getShelf(
        @Path("shelfId") shelfId: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): Observable<ShelfResponse>

    /** The TV shelf bound to a channel number, paged by item. */
    @GET("api/pages/tv/{bindNumber}")
    suspend fun getTvShelf(
        @Path("bindNumber") bindNumber: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): PagesResponse
}

interface FilterContentApi {
    @POST("api/content/filter")
    fun filterContent(@Body request: FilterContentRequest): Single<FilteredContentResponse>
}

interface ActorFramesApi {
    /** The actors recognised on the frame of a title at [timestamp] (seconds from its start). */
    @GET("api/content/{gid}/actor-frames")
    suspend fun getActorFrames(@Path("gid") gid: String, @Query("timestamp") timestamp: Double): ActorFramesResponse
}

interface InitApi {
    /** The pages the app shows and the splash (cold/warm start) settings. */
    @GET("api/init")
    suspend fun getMgwInit(): MgwInitResponse
}

interface AvatarApi {
    @GET("api/profiles/avatars")
    suspend fun getAvatars(): AvatarResponse
}

interface MappingApi {
    @GET("api/mapping/movies/{imdbId}")
    suspend fun getMovieMapping(@Path("imdbId") imdbId: String): MovieMappingResponse

    @GET("api/mapping/series/{imdbId}")
    suspend fun getSeriesMapping(@Path("imdbId") imdbId: String): SeriesMappingResponse
}

interface WatchNextApi {
    /** The "continue watching" shelves for the launcher's watch-next row. */
    @GET("api/watch-next")
    suspend fun getWatchNextContent(): WatchNextResponseData
}
