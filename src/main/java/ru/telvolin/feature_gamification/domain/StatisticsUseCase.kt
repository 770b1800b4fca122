/*
 * A coroutine use case whose Unit parameter goes unused; it returns whatever
 * GamificationStatisticsRepository.getStatistics gives, unchanged.
 */
package ru.telvolin.feature_gamification.domain

import ru.elsavo.common_api.dom.BaseCoroutineUseCase
import ru.telvolin.feature_gamification.domain.models.GamificationStatistics

/** Loads the user's viewing statistics. */
class StatisticsUseCase(
    private val statisticsRepository: GamificationStatisticsRepository,
) : BaseCoroutineUseCase<Unit, GamificationStatistics>() {
    override suspend fun run(params: Unit): GamificationStatistics = statisticsRepository.getStatistics()
}
