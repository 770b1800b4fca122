/*
 * Wraps a Media3 playback error as its cause and records whether the player was playing or loading
 * at that moment.
 */
package ru.drateza.drateza_player.platform_impl

import androidx.media3.common.PlaybackException

open class ExtendedPlaybackException(
    val playbackException: PlaybackException,
    stackExceptionString: String,
    val isPlaying: Boolean,
    val isLoading: Boolean,
    details: String? = null
) : Exception(playbackException)
