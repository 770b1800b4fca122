/*
 * Declares the two suspending data sources of the gamification feature: one returns the user's
 * badges, the other the viewing statistics.
 */
package ru.telvolin.feature_gamification.domain

import ru.telvolin.feature_gamification.domain.models.GamificationStatistics
import ru.telvolin.mtstv.huawei.api.domain.model.gamification.Badge

/** The user's badges (achievements). */
interface BadgesRepository {
    suspend fun getBadges(): List<Badge>
}

/** The user's viewing statistics. */
interface GamificationStatisticsRepository {
    suspend fun getStatistics(): GamificationStatistics
}
