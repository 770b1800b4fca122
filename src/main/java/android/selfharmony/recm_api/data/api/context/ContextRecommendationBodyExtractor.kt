/*
 * Turns a Retrofit response into its parsed body, or throws ContextRecommendationApiException
 * carrying the HTTP code and message when the raw response is not successful.
 */
package android.selfharmony.recm_api.data.api.context

import android.selfharmony.recm_api.data.api.model.ContextRecommendationResponse
import retrofit2.Response

internal object ContextRecommendationBodyExtractor :
    Function1<Response<ContextRecommendationResponse>, ContextRecommendationResponse?> {
    override fun invoke(
        response: Response<ContextRecommendationResponse>
    ): ContextRecommendationResponse? = response
        .run {
            if (!raw().isSuccessful) {
                throw ContextRecommendationApiException("${raw().code}:${raw().message}")
            }
            // Can still be null after success when Retrofit produced no body.
            body()
        }
}
