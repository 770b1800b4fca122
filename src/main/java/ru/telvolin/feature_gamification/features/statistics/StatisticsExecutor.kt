/*
 * Runs the statistics store's side effects on the given main and IO contexts. On the Initialize
 * action it fetches user statistics through the use case and dispatches them as
 * UserStatisticsLoaded for the reducer to turn into state. Intents get an empty handler.
 */
package ru.telvolin.feature_gamification.features.statistics

import kotlin.coroutines.CoroutineContext
import ru.telvolin.feature_gamification.domain.StatisticsUseCase
import ru.telvolin.mtstv.common.mvi.BaseFeatureExecutor

class StatisticsExecutor(
    mainDispatcher: CoroutineContext,
    ioDispatcher: CoroutineContext,
    private val statisticsUseCase: StatisticsUseCase,
) : BaseFeatureExecutor<StatisticsStore.Intent, StatisticsStore.Action, StatisticsStore.State, StatisticsStore.Msg, StatisticsStore.Label>(
    mainDispatcher, ioDispatcher
) {

    override suspend fun executeAction(action: StatisticsStore.Action, state: StatisticsStore.State) {
        when (action) {
            StatisticsStore.Action.Initialize -> {
                // getOrThrow rethrows a failed result, so no message is dispatched in that case.
                val userStatistics = statisticsUseCase(Unit).getOrThrow()
                dispatch(StatisticsStore.Msg.UserStatisticsLoaded(userStatistics))
            }
        }
    }

    override suspend fun executeIntent(intent: StatisticsStore.Intent, state: StatisticsStore.State) {
    }
}
