/*
 * Runs player-client actions as a no-argument function, chosen by a fixed integer, so one class
 * serves as several callbacks. Cases cover building a watermark manager, the ready-to-play
 * callback, teardown, rebuilding the player after an activity pause, and marking tracks as
 * initiated.
 */
package ru.drateza.drateza_player.platform_impl

import ru.drateza.drateza_player.base.state.PlayerStateManagerImpl
import ru.drateza.drateza_player.mvi.BufferingState
import ru.drateza.drateza_player.mvi.TracksInitiatedState
import ru.drateza.drateza_player.watermark.WatermarkManager

// classId selects the action; all cases except 0 return Unit
internal class PlatformPlayerClientWatermarkLambda(private val client: PlatformPlayerClient, private val classId: Int) :
    () -> Any? {
    override fun invoke(): Any? = when (classId) {
        // Gives null when no parameters or watermark parameters are set.
        0 -> client.parameters?.watermarkParams?.let { WatermarkManager(it) }
        1 -> {
            // Trailer and announce items never signal ready-to-play.
            if (!client.exoPlayer.isTrailerOrAnnounceMediaItem(client.currentPlayList)) client.readyToPlayCallback?.invoke()
            Unit
        }
        2 -> {
            // Posts case 1 onto the main thread, so the ready callback is not run on the caller's
            // thread.
            client.invokeOnMainThread(PlatformPlayerClientWatermarkLambda(client, 1))
            Unit
        }

        3 -> {
            // The view is torn down before the player is released.
            client.destroyView()
            client.releaseExo()
            System.gc()
            Unit
        }

        4 -> {
            // Skipped when the activity is not resumed, so the saved pause position and playing
            // flag stay for a later call.
            if (client.isActivityResumed) {
                (client.playerStateManager as PlayerStateManagerImpl).setState(BufferingState(true))
                client.recreateExoPlayer(
                    client.onActivityPausePosition,
                    client.onActivityPauseDuration
                )
                // Playback resumes only if it was playing at pause time; the flag is then cleared
                // so a later rebuild does not restart playback.
                if (client.onActivityPauseExoWasPlaying) {
                    client.play()
                }
                client.onActivityPauseExoWasPlaying = false
            }
            Unit
        }

        else -> {
            (client.playerStateManager as PlayerStateManagerImpl).setState(TracksInitiatedState)
            Unit
        }
    }
}
