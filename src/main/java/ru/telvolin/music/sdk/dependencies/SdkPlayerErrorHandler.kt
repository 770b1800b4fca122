package ru.telvolin.music.sdk.dependencies

import com.google.android.exoplayer2.PlaybackException

/** Receives the errors of the SDK's ExoPlayer. */
interface SdkPlayerErrorHandler {
    fun onPlayerError(error: PlaybackException)
}
