package ru.telvolin.mtstv.common.media.tv.analytics

/**
 * A player error as the TV state listeners get it: the error itself ([exoPlaybackException], this
 * one when it wraps nothing) and whether the player was playing or loading when it came.
 */
open class TvExtendedExoPlaybackException(
    cause: Throwable? = null,
    val isPlaying: Boolean = false,
    val isLoading: Boolean = false,
) : Exception(cause?.message, cause) {

    val exoPlaybackException: Throwable
        get() = cause ?: this
}
