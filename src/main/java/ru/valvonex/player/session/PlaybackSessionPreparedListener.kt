/*
 * Turns the player's prepared callback into a queued buffering-end event on the controller.
 */
package ru.valvonex.player.session

import ru.valvonex.logging.L
import ru.valvonex.player.adapter.MediaPlayerProxy
import ru.valvonex.player.adapter.OnPreparedListener

internal class PlaybackSessionPreparedListener(
    private val controller: PlaybackSessionController
) : OnPreparedListener {

    override fun onPrepared(mediaPlayerProxy: MediaPlayerProxy, flags: Int) {
        L.l2()
        val listener = this
        controller.enque {
            // Ignores the callback unless this object is still the controller's registered
            // prepared listener.
            if (listener === controller.mOnPreparedListener) {
                controller.fireBufferingEnd()
            }
        }
    }
}
