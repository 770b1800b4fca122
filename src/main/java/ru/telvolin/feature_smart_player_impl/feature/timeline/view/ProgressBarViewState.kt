/*
 * Seek-bar positions and length, plus ad marker times and completion flags.
 */
package ru.telvolin.feature_smart_player_impl.feature.timeline.view

data class ProgressBarViewState(
    val primaryProgress: Int,
    val secondaryProgress: Int,
    val max: Int,
    val adTimePoints: List<Long>,
    val adCompleted: List<Boolean>
)
