package android.selfharmony.recm_api.data.api

import android.selfharmony.recm_api.data.api.model.ContextRecommendationResponse
import android.selfharmony.recm_api.data.api.model.RecommendationsResponse
import ru.elsavo.huawei_api.dom.interaction.entity.SpecialWatchRecommendations

/**
 * The category and the content ids in the engine's order; items without an id are left out. Gson skips the
 * default of lastModifiedDate, so without a Last-Modified header the date is null and becomes blank here.
 */
fun RecommendationsResponse.toDomain(): SpecialWatchRecommendations = SpecialWatchRecommendations(
    categoryName = category.orEmpty(),
    contents = contents.orEmpty().mapNotNull { it.contentId },
    lastModifiedDate = lastModifiedDate.orEmpty(),
)

fun ContextRecommendationResponse.toDomain(): SpecialWatchRecommendations = SpecialWatchRecommendations(
    categoryName = source,
    contents = contents.map { it.gloId },
    lastModifiedDate = "",
)
