/*
 * Groups a title, TimePeriodData entries and scale strings for one period.
 */
package ru.telvolin.feature_gamification.ui.statistics.models

data class PeriodStatisticsModel(val title: String, val timePeriod: List<TimePeriodData>, val scale: List<String>)
