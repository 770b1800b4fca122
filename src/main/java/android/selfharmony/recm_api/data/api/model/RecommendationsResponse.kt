/*
 * Gson models for a recommendations payload: a collection with optional metadata and items, each
 * item carrying a content id mapped from agg_content_gid.
 */
package android.selfharmony.recm_api.data.api.model

import com.google.gson.annotations.SerializedName

data class RecommendationsResponse(
    val id: String,
    private val platform: String?,
    private val screen: String?,
    val category: String?,
    private val source: String?,
    val contents: List<RecommendationContent>?,
    var lastModifiedDate: String = "",
) {

    /**
     * Only contentId is public; Gson still fills the private fields, and they take part in equals
     * and toString.
     */
    data class RecommendationContent(
        private val id: String,
        @SerializedName("agg_content_gid")
        val contentId: String?,
        private val title: String?,
        @SerializedName("poster_path")
        private val posterUrl: String?,
        @SerializedName("label_path")
        private val labelUrl: String?
    )

    companion object {
        const val CODE_GENERATED_ID_PREFIX = "codegeneratedid_"
    }
}
