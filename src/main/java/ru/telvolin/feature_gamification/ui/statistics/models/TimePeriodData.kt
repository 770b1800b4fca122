package ru.telvolin.feature_gamification.ui.statistics.models

/** One bar of a period chart: its label and its height in percent (0..100). */
data class TimePeriodData(val title: String, val percentage: Int)
