/*
 * Declares the statistics store contract. The screen sends no intents, the state is either Loading
 * or the loaded charts and counts, and one internal message carries the user's raw statistics.
 */
package ru.telvolin.feature_gamification.features.statistics

import com.arkivanov.mvikotlin.core.store.Store
import ru.telvolin.feature_gamification.domain.models.GamificationStatistics
import ru.telvolin.feature_gamification.ui.statistics.models.ContentWatchStatistic
import ru.telvolin.feature_gamification.ui.statistics.models.PeriodStatisticsModel

/** The statistics screen: loading, then the week and year charts and the counts by content type. */
interface StatisticsStore : Store<StatisticsStore.Intent, StatisticsStore.State, StatisticsStore.Label> {
    sealed interface Intent

    /**
     * StatisticsScreen renders anything other than StatisticsLoaded as the loading placeholder.
     */
    sealed interface State {
        object Loading : State

        /**
         * Holds the display models the screen reads next to the raw statistics.
         */
        data class StatisticsLoaded(
            val focusedIndex: Int,
            val weekStats: PeriodStatisticsModel,
            val yearStats: PeriodStatisticsModel,
            val seriesStatistic: ContentWatchStatistic,
            val episodesStatistic: ContentWatchStatistic,
            val moviesStatistic: ContentWatchStatistic,
            val statistics: GamificationStatistics,
        ) : State
    }

    sealed interface Label

    sealed interface Msg {
        data class UserStatisticsLoaded(val statistics: GamificationStatistics) : Msg
    }

    sealed interface Action {
        object Initialize : Action
    }
}
