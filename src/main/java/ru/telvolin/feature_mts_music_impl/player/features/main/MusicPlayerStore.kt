/*
 * Defines the music player store contract. The bootstrap action and the user intent both carry
 * MusicContent, and one message replaces the content in state. The labels are the five error kinds
 * the executor publishes.
 */
package ru.telvolin.feature_mts_music_impl.player.features.main

import ru.telvolin.feature.music.api.MusicContent

interface MusicPlayerStore {

    sealed interface Action {
        class Initialize(val musicContent: MusicContent) : Action
    }

    sealed interface Intent {
        class OnContentUpdated(val musicContent: MusicContent) : Intent
    }

    sealed interface Label

    sealed interface Msg {
        class OnContentUpdated(val musicContent: MusicContent) : Msg
    }

    /**
     * Content stays null until the Initialize action is handled.
     */
    data class State(
        val musicContent: MusicContent? = null,
    )

    object VpnError : Label
    object ContentNotFound : Label
    object IoError : Label
    object NotSubscribed : Label
    object Unknown : Label
}
