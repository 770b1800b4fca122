/*
 * Keeps the latest player state and forwards accepted state changes to the client's core event
 * listeners. start attaches the listener, setState filters, stores and dispatches each state, and
 * stop detaches the listener and clears the stored state. States set before start or after stop
 * are still stored but not reported.
 */
package ru.drateza.ivi_player_client

import androidx.lifecycle.LifecycleCoroutineScope
import ru.drateza.drateza_player.base.PlayerClient
import ru.drateza.drateza_player.base.PlayerStateListener
import ru.drateza.drateza_player.base.state.PlayerStateWorker
import ru.drateza.drateza_player.mvi.AdEventState
import ru.drateza.drateza_player.mvi.BufferingState
import ru.drateza.drateza_player.mvi.ErrorState
import ru.drateza.drateza_player.mvi.LoadingState
import ru.drateza.drateza_player.mvi.PauseState
import ru.drateza.drateza_player.mvi.PlayState
import ru.drateza.drateza_player.mvi.PlayerState
import ru.drateza.drateza_player.mvi.PlayingState
import ru.drateza.drateza_player.mvi.PrepareState
import ru.drateza.drateza_player.mvi.TracksInitiatedState

class IviStateWorker : PlayerStateWorker {
    /**
     * Last accepted state; an ErrorState here blocks later states other than PlayState and
     * ErrorState.
     */
    private var playerState: PlayerState? = null
    var playerStateListener: PlayerStateListener? = null


    override fun setState(state: PlayerState) {
        // Once in an error state, only a new play request or another error may replace it
        if (playerState is ErrorState && state !is PlayState && state !is ErrorState) {
            // The rejected state is dropped, so it is neither stored nor reported.
            return
        }
        playerState = state
        // Copied to a local so the null check holds while the mutable property could change.
        val listener = playerStateListener

        if (listener != null) {
            // The listener must be a PlayerClient, or this cast throws ClassCastException.
            val client = listener as PlayerClient
            client.logger.info("${client.tag} player state = $state")
            // States without a branch, such as PlayState, PrepareState or TracksInitiatedState,
            // are stored but not forwarded.
            when (state) {
                is LoadingState -> client.notifyCoreEventListener { onLoading(state.isLoading) }
                is PlayingState -> client.notifyCoreEventListener { onPlaying(state.isPlaying) }
                // PauseState is matched by equality rather than type.
                PauseState -> client.notifyCoreEventListener { onPlayerPause() }
                is AdEventState -> client.notifyCoreEventListener { onAdEvent(state.adEvent) }
                is BufferingState -> client.notifyCoreEventListener { onBuffering(state.isBuffering) }
                is ErrorState -> client.notifyCoreEventListener { onError(state.exception) }
                else -> Unit
            }
        }
    }

    /**
     * The scope is not used; start only records the listener.
     */
    override fun start(scope: LifecycleCoroutineScope?, playerStateListener: PlayerStateListener) {
        this.playerStateListener = playerStateListener
    }

    /**
     * Clearing the state also lifts the error lock, so the next state is accepted.
     */
    override fun stop() {
        playerStateListener = null
        playerState = null
    }
}
