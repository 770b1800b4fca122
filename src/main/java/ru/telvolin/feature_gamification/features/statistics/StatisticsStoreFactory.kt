/*
 * Keeps the dispatchers and store factory, while the state mapper and statistics use case come
 * with each create call; all of these reach a new DelegatingStatisticsStore.
 */
package ru.telvolin.feature_gamification.features.statistics

import com.arkivanov.mvikotlin.core.store.StoreFactory
import kotlin.coroutines.CoroutineContext
import ru.telvolin.feature_gamification.domain.StatisticsUseCase

/** Builds the statistics store on the given dispatchers. */
class StatisticsStoreFactory(
    val mainDispatcher: CoroutineContext,
    val ioDispatcher: CoroutineContext,
    val storeFactory: StoreFactory,
) {
    fun create(mapper: StatisticsStateMapper, statisticsUseCase: StatisticsUseCase): StatisticsStore =
        DelegatingStatisticsStore(this, mapper, statisticsUseCase)
}
