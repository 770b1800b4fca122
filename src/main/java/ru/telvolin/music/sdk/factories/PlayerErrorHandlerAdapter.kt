/*
 * Forwards ExoPlayer playback errors to the SDK's own error handler, passing each
 * PlaybackException on unchanged and adding no handling of its own.
 */
package ru.telvolin.music.sdk.factories

import com.google.android.exoplayer2.PlaybackException
import ru.telvolin.music.common.media.player.exo.PlayerErrorHandler
import ru.telvolin.music.sdk.dependencies.SdkPlayerErrorHandler

class PlayerErrorHandlerAdapter(private val delegate: SdkPlayerErrorHandler) : PlayerErrorHandler {

    override fun onPlayerError(error: PlaybackException) = delegate.onPlayerError(error)

}
