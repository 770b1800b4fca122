/*
 * Turns the three ChangePlayState intents into a state message and a matching player label. The
 * state passed to invoke is read only by the toggle.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent

import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerIntent
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerLabel
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerMsg
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerState
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayingState

/**
 * Play, pause and play/pause toggle from the remote: the state records the change, the label makes
 * the player core do it; pausing also saves a bookmark.
 */
internal class ChangePlayStateIntentExecutor(
    private val dispatch: (PlayerMsg) -> Unit,
    private val publish: (PlayerLabel) -> Unit,
    private val handleIntent: (PlayerIntent) -> Unit,
) : (PlayerIntent.ChangePlayState, PlayerState) -> Unit {

    override fun invoke(intent: PlayerIntent.ChangePlayState, state: PlayerState) {
        when (intent) {
            PlayerIntent.ChangePlayState.SetPlay -> play()
            PlayerIntent.ChangePlayState.SetPause -> pause()
            // Only Playing counts as playing. From any pause cause, Technical and
            // ByNoConnectionError included, a toggle plays.
            PlayerIntent.ChangePlayState.TogglePlay ->
                if (state.playingState is PlayingState.Playing) pause() else play()
        }
    }

    private fun play() {
        dispatch(PlayerMsg.Play)
        publish(PlayerLabel.PlayPlayer)
    }

    private fun pause() {
        dispatch(PlayerMsg.Pause)
        publish(PlayerLabel.PauseVod)
        // Sent back through the store after the pause message and label, so the bookmark request
        // comes after the pause.
        handleIntent(PlayerIntent.CreateBookmark)
    }
}
