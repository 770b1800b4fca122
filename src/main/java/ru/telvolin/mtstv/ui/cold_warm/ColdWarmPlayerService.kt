/*
 * Owns at most one ExoPlayer for the splash video. play releases any earlier player, builds a
 * muted one-shot player for a local file, attaches it to the view with no controls and reports
 * when playback ends. release frees the player.
 */
package ru.telvolin.mtstv.ui.cold_warm

import android.content.Context
import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import ru.drateza.drateza_player_api.bandwidth.BandwidthMeterFactory
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider

/**
 * Plays the splash background video (a file the cold/warm cache downloaded earlier) muted and
 * once. The video is local, so the network bandwidth meter of [bandwidthMeterFactory] is not used.
 */
class ColdWarmPlayerService(
    private val configParameterProvider: ConfigParameterProvider,
    private val bandwidthMeterFactory: BandwidthMeterFactory,
) {
    private var player: ExoPlayer? = null

    fun play(context: Context, playerView: PlayerView, videoPath: String, onEnded: () -> Unit) {
        // Freeing the previous player first keeps only one alive, even when play is called twice.
        release()
        val exoPlayer = ExoPlayer.Builder(context).build().apply {
            volume = 0f
            repeatMode = Player.REPEAT_MODE_OFF
            addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    // With REPEAT_MODE_OFF, STATE_ENDED is reached once per playback, so onEnded
                    // fires once.
                    if (playbackState == Player.STATE_ENDED) onEnded()
                }
            })
            setMediaItem(MediaItem.fromUri(Uri.fromFile(java.io.File(videoPath))))
            prepare()
            // Playback starts by itself as soon as preparation finishes.
            playWhenReady = true
        }
        playerView.useController = false
        playerView.player = exoPlayer
        player = exoPlayer
    }

    fun release() {
        // A later call finds null and does nothing.
        player?.release()
        player = null
    }
}
