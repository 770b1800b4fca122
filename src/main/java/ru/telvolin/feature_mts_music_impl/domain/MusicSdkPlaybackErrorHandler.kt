/*
 * Forwards each SDK player error into a shared flow, exposed read-only as playbackErrorFlow.
 */
package ru.telvolin.feature_mts_music_impl.domain

import com.google.android.exoplayer2.PlaybackException

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

import ru.telvolin.music.sdk.dependencies.SdkPlayerErrorHandler

class MusicSdkPlaybackErrorHandler : SdkPlayerErrorHandler {
    /**
     * There is one extra buffer slot and no replay, so tryEmit never suspends. An error is lost
     * when the buffer is full or no collector is subscribed.
     */
    private val errorFlow = MutableSharedFlow<PlaybackException>(extraBufferCapacity = 1)
    val playbackErrorFlow = errorFlow.asSharedFlow()

    override fun onPlayerError(error: PlaybackException) {
        errorFlow.tryEmit(error)
    }
}
