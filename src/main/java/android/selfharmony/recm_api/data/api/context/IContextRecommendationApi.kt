package android.selfharmony.recm_api.data.api.context

import android.selfharmony.recm_api.data.api.model.ContextRecommendationResponse
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface IContextRecommendationApi {
    /** Titles similar to the one with [gloId], for the profile's age restriction and platform. */
    @GET("api/v1/recommendations/context")
    fun getContextRecommendations(
        @Query("glo_id") gloId: String,
        @Query("profile_id") profileId: String,
        @Query("age_restriction") ageRestriction: String,
        @Query("platform") platform: String,
    ): Single<Response<ContextRecommendationResponse>>
}
