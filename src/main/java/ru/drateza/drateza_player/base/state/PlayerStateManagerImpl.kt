/*
 * Delegates all PlayerStateWorker calls to the given worker and adds one shortcut for error
 * states.
 */
package ru.drateza.drateza_player.base.state

import ru.drateza.drateza_player.listeners.ad.AdListener
import ru.drateza.drateza_player.mvi.ErrorState

class PlayerStateManagerImpl(
    private val stateWorker: PlayerStateWorker,
    private val adListener: AdListener
) : PlayerStateManager, PlayerStateWorker by stateWorker {

    /**
     * Wraps the exception in ErrorState for setState.
     */
    fun setErrorOccurredState(exception: Exception) {
        setState(ErrorState(exception))
    }

}
