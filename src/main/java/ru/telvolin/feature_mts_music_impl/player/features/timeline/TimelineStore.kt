/*
 * Defines the timeline store's contract: a single start-up action, two messages that each carry
 * one value, and a state that starts at zero duration and zero position, which the mapper reads as
 * milliseconds.
 */
package ru.telvolin.feature_mts_music_impl.player.features.timeline

internal interface TimelineStore {

    sealed interface Action {
        object Initialize : Action
    }

    sealed interface Msg {
        class OnDurationUpdated(val duration: Int) : Msg
        class OnPositionUpdated(val position: Int) : Msg
    }

    data class State(
        val duration: Int = 0,
        val position: Int = 0
    )
}
