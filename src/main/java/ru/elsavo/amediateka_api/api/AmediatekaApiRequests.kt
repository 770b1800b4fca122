/*
 * Retrofit builds each call from the annotations: cid fills the path, token becomes the
 * Authorization header and profile a query parameter. Each call is a Single that emits the decoded
 * response once.
 */
package ru.elsavo.amediateka_api.api

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query
import ru.elsavo.amediateka_api.response.AmediatekTrailerResponse
import ru.elsavo.amediateka_api.response.AmediatekaMoviePlaylistResponse

/** The partner API: playlists of films and episodes (with the user's token) and open trailers. */
interface AmediatekaApiRequests {
    /**
     * Retrofit leaves out a null header or query value, but a null cid makes building the request
     * fail, since a path value must be set.
     */
    @GET("v1/films/{cid}/playlist")
    fun getMoviePlaylist(
        @Header("Authorization") token: String?,
        @Path("cid") cid: String?,
        @Query("profile") profile: String?,
    ): Single<AmediatekaMoviePlaylistResponse>

    @GET("v1/episodes/{cid}/playlist")
    fun getEpisodePlaylist(
        @Header("Authorization") token: String?,
        @Path("cid") cid: String?,
        @Query("profile") profile: String?,
    ): Single<AmediatekaMoviePlaylistResponse>

    /**
     * No token parameter, so trailers are requested without an Authorization header.
     */
    @GET("v1/trailers/{cid}")
    fun getTrailer(@Path("cid") cid: String): Single<AmediatekTrailerResponse>
}
