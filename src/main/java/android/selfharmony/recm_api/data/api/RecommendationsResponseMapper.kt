/*
 * Turns a Retrofit response into its first recommendations item, throwing
 * RecommendationApiException with "code:message" when the status is not a success.
 */
package android.selfharmony.recm_api.data.api

import android.selfharmony.recm_api.data.api.model.RecommendationsResponse
import retrofit2.Response

internal object RecommendationsResponseMapper: Function1<Response<List<RecommendationsResponse>>, RecommendationsResponse?> {
    override fun invoke(response: Response<List<RecommendationsResponse>>): RecommendationsResponse? {
        if (!response.raw().isSuccessful) {
            throw RecommendationApiException("${response.raw().code}:${response.raw().message}")
        }
        val lastUpdateDate = response.raw().headers["Last-Modified"]
        // Only the first list element is used, and a null body or an empty list gives null. If the
        // Last-Modified header is missing, the element keeps its own lastModifiedDate.
        return response.body()?.firstOrNull()?.apply {
            lastUpdateDate?.let { lastModifiedDate = it }
        }
    }
}
