/*
 * Marks a playback failure as a parser error, passing the wrapped exception, stack text and player
 * flags upward.
 */
package ru.drateza.drateza_player.platform_impl

import androidx.media3.common.PlaybackException

class ExtendedParserException(
    details: String?,
    playbackException: PlaybackException,
    stackExceptionString: String,
    isPlaying: Boolean,
    isLoading: Boolean
) : ExtendedPlaybackException(playbackException, stackExceptionString, isPlaying, isLoading)
