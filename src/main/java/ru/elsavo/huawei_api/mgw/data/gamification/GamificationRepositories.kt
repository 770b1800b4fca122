/*
 * Two thin MGW repositories over GamificationApi: one reads badges and one reads statistics, each
 * with a single call and no mapping.
 */
package ru.elsavo.huawei_api.mgw.data.gamification

import ru.telvolin.feature_gamification.domain.BadgesRepository
import ru.telvolin.feature_gamification.domain.GamificationStatisticsRepository
import ru.telvolin.feature_gamification.domain.models.GamificationStatistics
import ru.telvolin.mtstv.huawei.api.domain.model.gamification.Badge
import ru.elsavo.huawei_api.mgw.api.GamificationApi

/** The user's badges as MGW lists them. */
class BadgesRepositoryImpl(private val api: GamificationApi) : BadgesRepository {
    /**
     * Returns the response's achievements list unchanged as the badge list.
     */
    override suspend fun getBadges(): List<Badge> = api.getAchievements().achievements
}

/** The user's viewing statistics from MGW. */
class GamificationStatisticsRepositoryImpl(private val api: GamificationApi) : GamificationStatisticsRepository {
    /**
     * The API result is returned as is.
     */
    override suspend fun getStatistics(): GamificationStatistics = api.getStatistics()
}
