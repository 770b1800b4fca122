package ru.telvolin.feature_smart_player_impl.feature.timeline.store

internal sealed interface TimelineAction {
    /** Polls the player's progress for as long as the store lives. */
    data object StartProgressFetching : TimelineAction
}
