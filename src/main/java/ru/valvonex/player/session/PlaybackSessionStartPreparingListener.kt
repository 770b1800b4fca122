/*
 * Turns the player's start-preparing callback into a queued buffering-start event, skipped when
 * there is no playback watcher.
 */
package ru.valvonex.player.session

import ru.valvonex.logging.L
import ru.valvonex.player.adapter.MediaPlayerProxy
import ru.valvonex.player.adapter.OnStartPreparingListener

internal class PlaybackSessionStartPreparingListener(
    private val controller: PlaybackSessionController
) : OnStartPreparingListener {

    override fun onStartPreparing(mediaPlayerProxy: MediaPlayerProxy, flags: Int) {
        L.l2()
        val listener = this
        controller.enque {
            // Only the currently registered start-preparing listener reaches the watcher.
            if (listener === controller.mOnStartPreparingListener) {
                controller.mPlaybackWatcher?.fireBufferingStart()
            }
        }
    }
}
