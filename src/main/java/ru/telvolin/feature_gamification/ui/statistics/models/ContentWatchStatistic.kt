package ru.telvolin.feature_gamification.ui.statistics.models

/** How many items of one content type were watched, with its caption ("12 movies"). */
data class ContentWatchStatistic(val title: String, val count: Int)
