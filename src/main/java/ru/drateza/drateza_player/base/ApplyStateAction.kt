/*
 * Wraps one PlayerState as a function over CoreEventListener that passes the state's payload to
 * the listener callback matching its type.
 */
package ru.drateza.drateza_player.base

import ru.drateza.drateza_player.mvi.AdEventState
import ru.drateza.drateza_player.mvi.BufferingState
import ru.drateza.drateza_player.mvi.ErrorState
import ru.drateza.drateza_player.mvi.LoadingState
import ru.drateza.drateza_player.mvi.PlayerState
import ru.drateza.drateza_player.mvi.PlayingState

private class ApplyStateAction(private val playerState: PlayerState) : (CoreEventListener) -> Unit {
    override fun invoke(listener: CoreEventListener) {
        // Branches are tried in order and only one can match; a state of any other type matches
        // none, so invoking the action calls nothing on the listener.
        if (playerState is PlayingState) {
            listener.onPlaying((playerState as PlayingState).isPlaying)
        } else if (playerState is ErrorState) {
            listener.onError((playerState as ErrorState).exception)
        } else if (playerState is BufferingState) {
            listener.onBuffering((playerState as BufferingState).isBuffering)
        } else if (playerState is LoadingState) {
            listener.onLoading((playerState as LoadingState).isLoading)
        } else if (playerState is AdEventState) {
            listener.onAdEvent((playerState as AdEventState).adEvent)
        }
    }
}
