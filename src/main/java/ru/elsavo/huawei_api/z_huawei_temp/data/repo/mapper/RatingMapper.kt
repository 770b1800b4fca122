/*
 * Reduces a content-score response to its first new score, or null when that list is absent or
 * empty.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.repo.mapper

import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.rating.CreateContentScoreResponse

object RatingMapper {
    fun fromNetwork(source: CreateContentScoreResponse): Float? {
        return source.newScores?.firstOrNull()
    }
}
