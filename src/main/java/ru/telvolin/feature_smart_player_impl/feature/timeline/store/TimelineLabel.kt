package ru.telvolin.feature_smart_player_impl.feature.timeline.store

/**
 * One-off store output that asks for a seek to newPosition.
 */
sealed interface TimelineLabel {
    data class SeekTo(val newPosition: Long) : TimelineLabel
}
