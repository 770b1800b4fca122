/*
 * Lets the owner of YExoPlayer react to playback errors; the default implementation ignores them.
 */
package ru.telvolin.music.common.media.player.exo

import com.google.android.exoplayer2.PlaybackException

interface PlayerErrorHandler {
    fun onPlayerError(error: PlaybackException) {
    }
}
