/*
 * Holds the playback position, buffered position and duration in milliseconds, each defaulting to
 * zero.
 */
package ru.telvolin.feature_smart_player_impl.feature.timeline.store

internal data class PlayerProgressState(
    val currentPositionMs: Long = 0,
    val bufferedPositionMs: Long = 0,
    val totalDurationMs: Long = 0,
)
