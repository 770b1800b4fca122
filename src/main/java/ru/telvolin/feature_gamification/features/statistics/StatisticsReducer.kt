/*
 * Turns loaded user statistics into the statistics screen's display state. On UserStatisticsLoaded
 * it builds plural-labelled counters for movies, episodes and series through the mapper. It also
 * builds week and year bar charts with bar values scaled to percentages. It returns a
 * StatisticsLoaded state that keeps the raw statistics alongside these models.
 */
package ru.telvolin.feature_gamification.features.statistics

import atv.version.mts.R
import com.arkivanov.mvikotlin.core.store.Reducer
import kotlin.math.min
import ru.telvolin.feature_gamification.ui.statistics.models.PeriodStatisticsModel
import ru.telvolin.feature_gamification.ui.statistics.models.TimePeriodData

class StatisticsReducer(
    private val mapper: StatisticsStateMapper
) : Reducer<StatisticsStore.State, StatisticsStore.Msg> {
    override fun StatisticsStore.State.reduce(msg: StatisticsStore.Msg): StatisticsStore.State {
        return when (msg) {
            is StatisticsStore.Msg.UserStatisticsLoaded -> {
                // A null count becomes 0, so the plural lookup always receives a non-negative
                // quantity.
                val moviesStatistic = mapper.getWatchedContentModel(
                    pluralId = R.plurals.feature_gamification_watched_movies,
                    count = msg.statistics.contentTypeWatchCount.movies ?: 0
                )

                val episodesStatistic = mapper.getWatchedContentModel(
                    pluralId = R.plurals.feature_gamification_watched_episodes,
                    count = msg.statistics.contentTypeWatchCount.episodes ?: 0
                )

                val seriesStatistic = mapper.getWatchedContentModel(
                    pluralId = R.plurals.feature_gamification_watched_series,
                    count = msg.statistics.contentTypeWatchCount.series ?: 0
                )

                val week = msg.statistics.watchTime.lastWeek
                // There is one bar for each entry in the day-name array, and a value missing at
                // that index counts as 0. Each value becomes a percentage of 600 (60 × 10), capped
                // at 100 and truncated by toInt: 300 gives 50, 61 gives 10, and 1000 gives 100.
                val weekStats = mapper.context.resources.getStringArray(R.array.days_of_week_short).mapIndexed { index, day ->
                    TimePeriodData(day, min((week.getOrNull(index) ?: 0) / (60.0f * 10.0f) * 100, 100f).toInt())
                }
                val weekStatsModel = PeriodStatisticsModel(
                    title = mapper.context.getString(R.string.feature_gamification_week_watch_time),
                    timePeriod = weekStats,
                    scale = StatisticsStateMapper.weekScale
                )

                val year = msg.statistics.watchTime.perMonth
                // Months use the same scaling with a ceiling of 1800 (60 × 30): 900 gives 50, and
                // 2700 is capped at 100. Values beyond the length of the month-name array are
                // ignored.
                val yearStats = mapper.context.resources.getStringArray(R.array.months_of_year_short).mapIndexed { index, month ->
                    TimePeriodData(month, min((year.getOrNull(index) ?: 0) / (60.0f * 30.0f) * 100, 100f).toInt())
                }
                val yearStatsModel = PeriodStatisticsModel(
                    title = mapper.context.getString(R.string.feature_gamification_year_watch_time),
                    timePeriod = yearStats,
                    scale = StatisticsStateMapper.yearScale
                )

                StatisticsStore.State.StatisticsLoaded(
                    0,
                    weekStats = weekStatsModel,
                    yearStats = yearStatsModel,
                    seriesStatistic = seriesStatistic,
                    episodesStatistic = episodesStatistic,
                    moviesStatistic = moviesStatistic,
                    statistics = msg.statistics,
                )
            }
        }
    }
}
