/*
 * Two Retrofit suspend GETs; the statistics are parsed straight into the gamification domain
 * model, with no separate response type.
 */
package ru.elsavo.huawei_api.mgw.api

import retrofit2.http.GET
import ru.telvolin.feature_gamification.domain.models.GamificationStatistics
import ru.elsavo.huawei_api.mgw.model.data.gamification.AchievementsResponse

/** MGW gamification: the user's achievements (badges) and viewing statistics. */
interface GamificationApi {
    @GET("api/gamification/achievements")
    suspend fun getAchievements(): AchievementsResponse

    @GET("api/gamification/statistics")
    suspend fun getStatistics(): GamificationStatistics
}
