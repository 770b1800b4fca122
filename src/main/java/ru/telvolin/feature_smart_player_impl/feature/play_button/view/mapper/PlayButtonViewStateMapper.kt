/*
 * Chooses the play button's drawable from the player and timeline states. The object is a
 * function, so callers pass both states and get back a PlayButtonViewState that holds only an icon
 * id. While a seek is in progress, the icon shows the seek direction. Only when seeking is idle
 * does it show pause during playback or play while paused.
 */
package ru.telvolin.feature_smart_player_impl.feature.play_button.view.mapper

import atv.version.mts.R
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerState
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayingState
import ru.telvolin.feature_smart_player_impl.feature.play_button.view.PlayButtonViewState
import ru.telvolin.feature_smart_player_impl.feature.timeline.store.SeekState
import ru.telvolin.feature_smart_player_impl.feature.timeline.store.TimelineState

internal object PlayButtonViewStateMapper :
    (PlayerState, TimelineState) -> PlayButtonViewState {

    private fun mapIcon(
        playerState: PlayerState,
        timelineState: TimelineState
    ): Int {
        // Seeking takes precedence over playback, so an InAction seek state hides the play/pause
        // icon completely.
        return when (val seekState = timelineState.seekState) {
            is SeekState.InAction -> {
                // A total of exactly 0, for example after a first backward press near the start,
                // shows the back icon.
                if (seekState.totalSeekAmountMs > 0) {
                    R.drawable.ic_vod_remote_forward
                } else {
                    R.drawable.ic_vod_remote_back
                }
            }
            // This when returns a value, so it must cover every PlayingState; adding a new state
            // there requires choosing an icon for it here.
            SeekState.Idle -> when (playerState.playingState) {
                PlayingState.Playing -> R.drawable.ic_vod_pause
                is PlayingState.Paused -> R.drawable.ic_vod_play
            }
        }
    }

    override fun invoke(
        playerState: PlayerState,
        timelineState: TimelineState
    ) = PlayButtonViewState(
        mapIcon(playerState, timelineState),
    )
}
