/*
 * Holds one player-state flag, starting false, written by setPlayerState and read by playerState;
 * AtomicBoolean makes writes visible across threads.
 */
package ru.telvolin.music.analytics

import java.util.concurrent.atomic.AtomicBoolean

class PlayerStateForAnalyticsImpl : MutablePlayerStateForAnalytic, PlayerScreenStateForAnalytic {

    private var currentState = AtomicBoolean(false)

    override fun playerState(): Boolean {
        return currentState.get()
    }

    override fun setPlayerState(state: Boolean) {
        currentState.set(state)
    }
}
