/*
 * Applies ControlPanelStore messages to the panel state. Each message replaces only its own fields
 * through copy and leaves the rest as they were.
 */
package ru.telvolin.feature_mts_music_impl.player.features.controls

import com.arkivanov.mvikotlin.core.store.Reducer

/**
 * Holds no state of its own, so a single shared instance serves every store.
 */
internal object ControlPanelReducer : Reducer<ControlPanelStore.State, ControlPanelStore.Msg> {
    override fun ControlPanelStore.State.reduce(msg: ControlPanelStore.Msg): ControlPanelStore.State =
        when (msg) {
            // A new track brings its own like mark; no track clears both.
            is ControlPanelStore.Msg.CurrentTrackUpdated -> copy(
                currentTrackId = msg.track?.contentId.orEmpty(),
                isFavorite = msg.track?.isFavorite ?: false,
            )
            is ControlPanelStore.Msg.IsPlayingUpdated -> copy(isPlaying = msg.isPlaying)
            is ControlPanelStore.Msg.SetFavorite -> copy(isFavorite = msg.isFavorite)
            is ControlPanelStore.Msg.SetIsShuffle -> copy(isShuffle = msg.isShuffle)
            is ControlPanelStore.Msg.OnShuffleAvailable -> copy(isShuffleAvailable = msg.isAvailable)
            is ControlPanelStore.Msg.OnFavoriteEnableStatusChanged -> copy(isFavoriteEnabled = msg.isEnable)
            // Losing focus clears the id only if that view was the focused one.
            is ControlPanelStore.Msg.FocusChanged -> when {
                // Gaining focus replaces whatever id was focused before.
                msg.hasFocus -> copy(focusedViewId = msg.viewId)
                // Example: focus moves from 3 to 5 and 5 reports first. The later loss of 3 then
                // leaves 5 in place.
                focusedViewId == msg.viewId -> copy(focusedViewId = null)
                else -> this
            }
        }
}
