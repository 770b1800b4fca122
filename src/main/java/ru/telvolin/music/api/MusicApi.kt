package ru.telvolin.music.api

import io.reactivex.Single
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ru.telvolin.music.api.account.events.AnalyticEventsResponse
import ru.telvolin.music.network.response.AlbumResponse
import ru.telvolin.music.network.response.ArtistBriefInfoResponse
import ru.telvolin.music.network.response.LikesResponse
import ru.telvolin.music.network.response.MtsProductsResponse
import ru.telvolin.music.network.response.MtsRequestResponse
import ru.telvolin.music.network.response.PromoCodeResponse
import ru.telvolin.music.network.response.WizardArtistsResponse
import ru.telvolin.music.network.response.WizardGenresResponse
import ru.telvolin.music.network.response.WizardIsPassedResponse
import ru.telvolin.music.network.response.OkResponse
import ru.telvolin.music.network.response.PagingResponse
import ru.telvolin.music.network.response.PlaylistResponse
import ru.telvolin.music.network.response.TokenForPurchaseResponse
import ru.telvolin.music.network.response.gson.YGsonOkResponse
import ru.telvolin.music.data.audio.Album
import ru.telvolin.music.data.audio.Artist
import ru.telvolin.music.data.playlist.PlaylistHeader

/**
 * Retrofit API of the music service (UrlichFactory's apiEndpoint), as BackendApiModule builds it.
 * The code names no path: each is made of the words of its method's name (the resource, then
 * the action), as the radio's own API of the same service names its paths.
 */
interface MusicApi {

    /** The token for purchases of the signed-in account. */
    @GET("token")
    fun token(): Call<TokenForPurchaseResponse>

    @GET("token")
    fun tokenWithSSOAuthorization(@Query("sso-authorization") ssoAuthorization: Boolean): Call<TokenForPurchaseResponse>

    /** The account's analytics events the service collected and the client has not marked received yet. */
    @GET("account/analytic-events")
    fun analyticEvents(): Single<AnalyticEventsResponse>

    @POST("account/analytic-events/mark-received")
    fun markReceivedAnalyticsEvents(@Query("event-ids") eventIds: JoinedMultipleEntitiesParam<String>): Single<YGsonOkResponse>

    @GET("albums/{albumId}")
    fun getAlbumById(@Path("albumId") albumId: String): Single<AlbumResponse>

    @GET("artists/{artistId}/brief-info")
    fun getArtistBriefInfo(@Path("artistId") artistId: String): Single<ArtistBriefInfoResponse>

    @GET("artists/{artistId}/tracks?sort-by=rating")
    fun getArtistTracksByRating(
        @Path("artistId") artistId: String,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
    ): Single<PagingResponse.Tracks>

    @GET("users/{uid}/playlists/{kind}?rich-tracks=true")
    fun getUserPlaylistWithRichTracks(@Path("uid") uid: String, @Path("kind") kind: String): Single<PlaylistResponse>

    @GET("users/{uid}/likes/albums")
    fun getLikedAlbums(@Path("uid") uid: String): Single<LikesResponse<Album>>

    @GET("users/{uid}/likes/artists")
    fun getArtistsLikes(@Path("uid") uid: String): Single<LikesResponse<Artist>>

    @GET("users/{uid}/likes/playlists")
    fun getLikedPlaylists(@Path("uid") uid: String): Single<LikesResponse<PlaylistHeader>>

    @POST("users/{uid}/likes/albums/add")
    fun addLikedAlbum(@Path("uid") uid: String, @Query("album-id") albumId: String): Single<OkResponse>

    @POST("users/{uid}/likes/albums/{albumId}/remove")
    fun removeLikedAlbum(@Path("uid") uid: String, @Path("albumId") albumId: String): Single<OkResponse>

    @POST("users/{uid}/likes/artists/add")
    fun addLikedArtist(@Path("uid") uid: String, @Query("artist-id") artistId: String): Single<OkResponse>

    @POST("users/{uid}/likes/artists/{artistId}/remove")
    fun removeLikedArtist(@Path("uid") uid: String, @Path("artistId") artistId: String): Single<OkResponse>

    @POST("users/{uid}/likes/playlists/add")
    fun addLikedPlaylist(
        @Path("uid") uid: String,
        @Query("owner-uid") ownerUid: String,
        @Query("kind") kind: String,
    ): Single<OkResponse>

    @POST("users/{uid}/likes/playlists/{ownerUid}-{kind}/remove")
    fun removeLikedPlaylist(
        @Path("uid") uid: String,
        @Path("ownerUid") ownerUid: String,
        @Path("kind") kind: String,
    ): Single<OkResponse>

    /*
     * The calls below return the answer itself: OldCallAdapterFactory runs them on the caller's thread
     * (MtsProviderImpl and WizardProviderImpl wrap them in fromCallable on the IO scheduler).
     */

    @POST("mts/contracts/{contractId}/close")
    fun closeContract(@Path("contractId") contractId: Int): MtsRequestResponse

    /** A contract for the product [unitId]; the two numbers MtsProviderImpl passes (1, 30) go as they come. */
    @POST("mts/contracts/create")
    fun createContract(
        @Query("unit-id") unitId: Int,
        @Query("count") count: Int,
        @Query("period") period: Int,
    ): MtsRequestResponse

    @GET("mts/products")
    fun getMtsProducts(): MtsProductsResponse

    @POST("promo-code")
    fun promoCode(@Query("code") promo: String): PromoCodeResponse

    @GET("wizard/genres")
    fun getWizardGenres(): WizardGenresResponse

    @GET("wizard/artists")
    fun getWizardArtists(
        @Query("genres") genres: JoinedMultipleEntitiesParam<String>,
        @Query("count") count: Int,
    ): WizardArtistsResponse

    @GET("wizard/is-passed")
    fun isWizardPassed(): WizardIsPassedResponse

    @POST("wizard/finish")
    fun finishWizard(
        @Query("genres") genres: JoinedMultipleEntitiesParam<String>,
        @Query("artists") artists: JoinedMultipleEntitiesParam<String>,
    ): OkResponse
}
