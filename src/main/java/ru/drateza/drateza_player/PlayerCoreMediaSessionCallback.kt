/*
 * Turns media button presses from the media session into a play and pause toggle on the core. The
 * key event is read from the intent with the API 33 typed getter or the older untyped one. On key
 * down, a client that is playing or about to play is paused; anything else, including no bound
 * client, goes to play.
 */
package ru.drateza.drateza_player

import android.content.Intent
import android.media.session.MediaSession
import android.os.Build
import android.view.KeyEvent

class PlayerCoreMediaSessionCallback(private val core: PlayerCore) :
    MediaSession.Callback() {
    override fun onMediaButtonEvent(mediaButtonEvent: Intent): Boolean {
        core.logger.info("[PlayerCore] onMediaButtonEvent")
        val intentAction = mediaButtonEvent.action
        if (Intent.ACTION_MEDIA_BUTTON == intentAction) {
            val keyEvent: KeyEvent? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT, KeyEvent::class.java)
            } else {
                mediaButtonEvent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT)
            }
            core.logger.info("[PlayerCore] mediaButtonEvent keyEvent = $keyEvent")

            if (keyEvent != null) {
                // Only ACTION_DOWN toggles, so one press together with its up event switches state
                // once.
                when (keyEvent.action) {
                    KeyEvent.ACTION_DOWN -> {
                        core.logger.info("[PlayerCore] mediaButtonEvent togglePlayState")
                        val playerClient = core.playerClient
                        if (playerClient != null && playerClient.isGoingToPlayNow()) {
                            core.pause()
                        } else {
                            core.play()
                        }
                    }
                }
            }
        }
        // Every intent is reported as handled, including ones that are not media button events.
        return true
    }
}
