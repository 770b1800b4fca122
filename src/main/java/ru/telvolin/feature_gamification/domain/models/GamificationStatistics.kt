package ru.telvolin.feature_gamification.domain.models

/** The user's viewing statistics: counts by content type and watch minutes per period. */
data class GamificationStatistics(
    val contentTypeWatchCount: ContentTypeWatchCount,
    val watchTime: WatchTime,
)

data class ContentTypeWatchCount(
    val movies: Int? = null,
    val episodes: Int? = null,
    val series: Int? = null,
)

/** Minutes watched: [lastWeek] by day (Monday first), [perMonth] by month (January first). */
data class WatchTime(
    val lastWeek: List<Int> = emptyList(),
    val perMonth: List<Int> = emptyList(),
)
