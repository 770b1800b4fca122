/*
 * Reduces the main player store's only message: a content update replaces musicContent and keeps
 * every other field.
 */
package ru.telvolin.feature_mts_music_impl.player.features.main

import com.arkivanov.mvikotlin.core.store.Reducer

internal class MusicPlayerReducer : Reducer<MusicPlayerStore.State, MusicPlayerStore.Msg> {
    override fun MusicPlayerStore.State.reduce(msg: MusicPlayerStore.Msg): MusicPlayerStore.State =
        when (msg) {
            is MusicPlayerStore.Msg.OnContentUpdated -> copy(musicContent = msg.musicContent)
        }
}
