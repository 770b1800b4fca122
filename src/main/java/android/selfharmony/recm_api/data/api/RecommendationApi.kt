package android.selfharmony.recm_api.data.api

import android.selfharmony.recm_api.data.api.model.RecommendationsResponse
import android.selfharmony.recm_api.dom.UserProfileTimestamps
import io.reactivex.Single
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The recommendations of one screen and category for a profile; the response's Last-Modified
 * header tells when the engine last rebuilt them. Null query values are left out.
 */
interface RecommendationApi {
    @GET("recommendations")
    fun getRecommendations(
        @Query("profile_id") profileId: String,
        @Query("platform_id") platformId: String,
        @Query("screen_id") screenId: String,
        @Query("category_id") categoryId: String,
        @Query("metric") metric: String?,
        @Query("extra_user_id") extraUserId: String?,
        @Query("subscriber_id") subscriberId: String,
        @Query("screen_code") screenCode: String?,
    ): Single<Response<List<RecommendationsResponse>>>

    /** When the profile last changed, as the engine knows it (the session of a request names it). */
    @GET("profiles/timestamps")
    fun getUserProfilesTimestamps(@Query("profile_id") profileId: Int): Call<List<UserProfileTimestamps>>
}
