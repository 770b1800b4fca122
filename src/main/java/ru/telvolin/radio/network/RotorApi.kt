/*
 * Declares the Retrofit endpoints of the rotor radio service, returned as RxJava types. Reads
 * return a Single of RotorResponse wrapping the payload, and writes return Completable with no
 * body. Station-scoped calls put the StationId into the URL path. Every other argument travels as
 * a query parameter, except that feedback and settings are sent as request bodies. A single
 * feedback path is reached through seven sendFeedback overloads, and Kotlin picks one by the
 * static type of the feedback argument.
 */
package ru.telvolin.radio.network

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ru.telvolin.radio.Icon
import ru.telvolin.radio.StationId
import ru.telvolin.radio.feedback.model.AdFeedback
import ru.telvolin.radio.feedback.model.AttractivenessFeedback
import ru.telvolin.radio.feedback.model.DislikeFeedback
import ru.telvolin.radio.feedback.model.RadioStartedFeedback
import ru.telvolin.radio.feedback.model.SkipFeedback
import ru.telvolin.radio.feedback.model.TrackFinishedFeedback
import ru.telvolin.radio.feedback.model.TrackStartedFeedback
import ru.telvolin.radio.network.models.LikesPlaylistInfo
import ru.telvolin.radio.network.models.ProgressResult
import ru.telvolin.radio.network.models.RadioSettings
import ru.telvolin.radio.network.models.RecommendationsResult
import ru.telvolin.radio.network.models.RotorResponse
import ru.telvolin.radio.network.models.StationResultResponse
import ru.telvolin.radio.network.models.StationType
import ru.telvolin.radio.network.models.StationWithSettings

interface RotorApi {

    @GET("stations/list")
    fun stations(): Single<RotorResponse<List<StationWithSettings>>>

    @GET("station/{stationId}/info")
    fun stationInfo(@Path("stationId") stationId: StationId): Single<RotorResponse<List<StationWithSettings>>>

    @GET("radio-likes-playlist")
    fun likesPlaylist(): Single<RotorResponse<LikesPlaylistInfo>>

    @GET("stations/types")
    fun stationTypes(): Single<RotorResponse<List<StationType>>>

    /**
     * Radio-started feedback is the only overload that sends no batch-id query parameter. All the
     * others post to the same path and add batch-id.
     */
    @POST("station/{stationId}/feedback")
    fun sendFeedback(@Path("stationId") stationId: StationId,
                     @Body feedback: RadioStartedFeedback): Completable

    /**
     * From here on, the overloads differ only in their body type. Passing a more general feedback
     * type would fail to resolve to any of them.
     */
    @POST("station/{stationId}/feedback")
    fun sendFeedback(@Path("stationId") stationId: StationId,
                     @Query("batch-id") batchId: String,
                     @Body feedback: TrackStartedFeedback): Completable

    @POST("station/{stationId}/feedback")
    fun sendFeedback(@Path("stationId") stationId: StationId,
                     @Query("batch-id") batchId: String,
                     @Body feedback: TrackFinishedFeedback): Completable

    @POST("station/{stationId}/feedback")
    fun sendFeedback(@Path("stationId") stationId: StationId,
                     @Query("batch-id") batchId: String,
                     @Body feedback: AttractivenessFeedback): Completable

    @POST("station/{stationId}/feedback")
    fun sendFeedback(@Path("stationId") stationId: StationId,
                     @Query("batch-id") batchId: String,
                     @Body feedback: DislikeFeedback): Completable

    @POST("station/{stationId}/feedback")
    fun sendFeedback(@Path("stationId") stationId: StationId,
                     @Query("batch-id") batchId: String,
                     @Body feedback: SkipFeedback): Completable

    @POST("station/{stationId}/feedback")
    fun sendFeedback(@Path("stationId") stationId: StationId,
                     @Query("batch-id") batchId: String,
                     @Body feedback: AdFeedback): Completable

    @POST("station/{stationId}/personal/save")
    fun savePersonalStation(@Path("stationId") stationId: StationId): Completable

    /**
     * The settings travel as the request body, not as query parameters.
     */
    @POST("station/{stationId}/settings")
    fun updateSettings(@Path("stationId") stationId: StationId,
                       @Body radioSettings: RadioSettings): Completable

    @GET("stations/personal/saved")
    fun savedPersonalStations(): Single<RotorResponse<List<StationWithSettings>>>

    /**
     * Retrofit repeats an Iterable query parameter, so each station id becomes its own stationIds
     * pair. An empty list sends none.
     */
    @POST("stations/personal/saved/delete")
    fun deleteSavedStations(@Query("stationIds") stationIds: List<StationId>): Completable

    @GET("stations/dashboard")
    fun recommendations(@Query("limit") limit: Int): Single<RotorResponse<RecommendationsResult>>

    /**
     * The queue is a single string, so the caller has to build it from the pending tracks before
     * the call.
     */
    @GET("station/{stationId}/tracks")
    fun stationTracks(@Path("stationId") stationId: StationId,
                      @Query("queue") queue: String): Single<RotorResponse<StationResultResponse>>

    /**
     * The station ids go as one string, unlike deleteSavedStations, which takes a list. The caller
     * therefore has to join them.
     */
    @POST("dashboard-shown")
    fun dashboardShown(@Query("stations") stationsIds: String,
                       @Query("dashboard-id") dashboardId: String): Completable

    /**
     * Visibility is a raw string, and the endpoint does no conversion of its own.
     */
    @POST("personal/update")
    fun personalUpdate(@Query("color") color: String,
                       @Query("image") imageName: String,
                       @Query("title") title: String,
                       @Query("visibility") visibility: String): Completable

    @GET("personal/images")
    fun personalImages(): Single<RotorResponse<List<Icon>>>

    @GET("personal/colors")
    fun personalColors(): Single<RotorResponse<List<String>>>

    /**
     * The progress value comes wrapped twice, first in RotorResponse and then in ProgressResult.
     */
    @GET("personal/progress")
    fun personalProgress(): Single<RotorResponse<ProgressResult>>
}
