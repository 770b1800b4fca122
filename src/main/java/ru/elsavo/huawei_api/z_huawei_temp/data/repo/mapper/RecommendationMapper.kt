/*
 * Builds the one recommendations category from a response, reading only the first recmContents
 * entry and passing its VODs through BaseMapper.mapVodItem with the label URL prefix.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.repo.mapper

import ru.telvolin.mtstv.huawei.api.data.entity.RecommendationCategory
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.recommendations.GetRecommendationsResponse
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.mapper.base.BaseMapper

object RecommendationMapper {

    const val RECOMMENDATIONS_NAME = "Recommendations"

    fun fromNetwork(source: GetRecommendationsResponse?, urlPrefixForLabel: String): RecommendationCategory {
        // A null response or a missing list gives an empty category, and items that mapVodItem
        // returns as null are dropped.
        return RecommendationCategory(
            name = RECOMMENDATIONS_NAME,
            recommendations = source
                ?.recmContents
                ?.firstOrNull()
                ?.recmVODs
                ?.mapNotNull { with(BaseMapper) { it.mapVodItem(urlPrefixForLabel) } }
                .orEmpty(),
        )
    }
}
