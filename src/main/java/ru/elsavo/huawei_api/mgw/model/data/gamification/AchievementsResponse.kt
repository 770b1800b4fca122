/*
 * Response body that carries a list of achievement badges.
 */
package ru.elsavo.huawei_api.mgw.model.data.gamification

import ru.telvolin.mtstv.huawei.api.domain.model.gamification.Badge

data class AchievementsResponse(
    val achievements: List<Badge>
)
