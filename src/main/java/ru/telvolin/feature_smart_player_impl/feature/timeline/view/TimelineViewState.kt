package ru.telvolin.feature_smart_player_impl.feature.timeline.view

/** The seek bar and the position/duration texts of the timeline. */
data class TimelineViewState(
    val progressBarViewState: ProgressBarViewState,
    val progressTextViewState: ProgressTextViewState,
)
