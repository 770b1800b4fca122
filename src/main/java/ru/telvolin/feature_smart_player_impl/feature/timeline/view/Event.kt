package ru.telvolin.feature_smart_player_impl.feature.timeline.view

/** What the timeline view reports: the player's progress, polled or pushed by the core. */
sealed interface Event {
    data class ProgressReceived(val progress: Long, val duration: Long, val bufferedPosition: Long) : Event
}
