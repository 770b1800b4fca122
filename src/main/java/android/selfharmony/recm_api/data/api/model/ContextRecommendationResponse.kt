/*
 * Parsed body of a context recommendation call: a source label and the recommended items.
 */
package android.selfharmony.recm_api.data.api.model

data class ContextRecommendationResponse(
    val source: String,
    val contents: List<GloVod>
) {}
