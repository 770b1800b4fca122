package ru.telvolin.feature_smart_player_impl.feature.timeline.store

/**
 * One-off store output that asks for a seek to newPosition.
 */
sealed interface TimelineLabel {
    data class SeekTo(val newPosition: Long) : TimelineLabel
    /** Asks the player for its position (once a second while the player is open). */
    data object FetchProgress : TimelineLabel
    data object PlayPlayer : TimelineLabel
    data object SeekStarted : TimelineLabel
}
