/*
 * Position and duration texts, and whether the separator between them shows.
 */
package ru.telvolin.feature_smart_player_impl.feature.timeline.view

data class ProgressTextViewState(
    val currentPositionText: String,
    val currentDurationText: String,
    val separatorTimeVisible: Boolean
)
