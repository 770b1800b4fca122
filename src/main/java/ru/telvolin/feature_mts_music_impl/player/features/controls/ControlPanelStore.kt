package ru.telvolin.feature_mts_music_impl.player.features.controls

import com.arkivanov.mvikotlin.core.store.Store
import ru.telvolin.feature.music.domain.model.Track

/**
 * The player's control panel: play/pause, previous/next, favorite and shuffle. The text of the
 * intents is the button's caption, sent along with the click analytics.
 */
interface ControlPanelStore : Store<ControlPanelStore.Intent, ControlPanelStore.State, ControlPanelStore.Label> {

    sealed interface Intent {
        object TogglePlayPause : Intent
        data class ToggleFavorite(val text: String) : Intent
        data class ToggleShuffle(val text: String) : Intent
        data class PlayPreviousTrack(val text: String) : Intent
        data class PlayNextTrack(val text: String) : Intent
        data class OnShuffleAvailabilityUpdated(val isAvailable: Boolean) : Intent
        object OnBackClickRegistered : Intent
        data class FocusChange(val viewId: Int, val hasFocus: Boolean) : Intent
    }

    sealed interface Msg {
        data class CurrentTrackUpdated(val track: Track?) : Msg
        data class IsPlayingUpdated(val isPlaying: Boolean) : Msg
        data class SetFavorite(val isFavorite: Boolean) : Msg
        data class SetIsShuffle(val isShuffle: Boolean) : Msg
        data class OnShuffleAvailable(val isAvailable: Boolean) : Msg
        data class OnFavoriteEnableStatusChanged(val isEnable: Boolean) : Msg
        data class FocusChanged(val viewId: Int, val hasFocus: Boolean) : Msg
    }

    sealed interface Label {
        data class ShowToastFavorite(val addedToFavorite: Boolean) : Label
        data class ShowToastShuffle(val isEnable: Boolean) : Label
    }

    /** focusedViewId is the id of the panel button holding focus, or null when none does. */
    data class State(
        val currentTrackId: String = "",
        val isPlaying: Boolean = false,
        val isFavorite: Boolean = false,
        val isFavoriteEnabled: Boolean = false,
        val isShuffle: Boolean = false,
        val isShuffleAvailable: Boolean = false,
        val focusedViewId: Int? = null,
    )
}
