package ru.elsavo.huawei_api.data.repo

import io.reactivex.Single
import ru.elsavo.huawei_api.dom.interaction.entity.SpecialWatchRecommendations

/**
 * Recommendations from the BigData engine (per screen and category) and the context service
 * (similar titles), plus the local cache of the last answers per key.
 */
interface RecommendationsRepo {
    fun getRecommendations(
        profileId: String,
        platformId: String,
        screenId: String,
        categoryId: String,
        metric: String?,
        extraUserId: String?,
        subscriberId: String,
        screenCode: String?,
    ): Single<SpecialWatchRecommendations>

    fun getContextRecommendations(
        gloId: String,
        profileId: String,
        ageRestriction: String,
        platform: String,
    ): Single<SpecialWatchRecommendations>

    fun getCachedRecommendations(key: String): Single<List<SpecialWatchRecommendations>>

    fun saveRecommendations(key: String, recommendationContent: SpecialWatchRecommendations)

    fun clearLocal()

    fun getCachedLastUpdateTime(key: String): String?

    fun saveLastUpdate(key: String, lastUpdateDate: String)
}
