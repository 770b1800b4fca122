/*
 * Declares Retrofit endpoints, returned as RxJava types, for two jobs: reporting a finished play
 * of a track with its timing figures, and fetching or recording post-roll ad info for a track.
 * Every argument goes in the query string.
 */
package ru.telvolin.radio.network

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import ru.telvolin.radio.network.models.AdPostRollInfo
import ru.telvolin.radio.network.models.RotorResponse

interface MusicApi {

    /**
     * Durations and positions are sent as Float seconds. The client play time arrives already
     * formatted as a string and is passed through unchanged.
     */
    @POST("play-audio")
    fun playAudio(@Query("track-id") trackId: String,
                  @Query("album-id") albumId: String,
                  @Query("play-id") uniquePlayId: String,
                  @Query("uid") userId: String,
                  @Query("timestamp") iso8601clientPlayTime: String,
                  @Query("total-played-seconds") totalPlayedTime: Float,
                  @Query("end-position-seconds") endPosition: Float,
                  @Query("track-length-seconds") trackLength: Float,
                  @Query("from") from: String): Completable

    /**
     * Retrofit's string conversion turns the roll type enum into a query value, by default through
     * its toString().
     */
    @POST("ads/save-ads")
    fun saveAds(@Query("from") from: String,
                  @Query("track-id") trackId: String,
                  @Query("type") type: AdPostRollInfo.RollType): Completable

    /**
     * The ad info comes wrapped in RotorResponse rather than as a bare AdPostRollInfo.
     */
    @GET("ads/show-ads")
    fun showAds(@Query("from") from: String,
                  @Query("track-id") trackId: String): Single<RotorResponse<AdPostRollInfo>>
}
