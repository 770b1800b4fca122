/*
 * Do-nothing implementation of VideoShotPlaybackControl: each method returns Unit with no side
 * effects, and the playing flow reports false.
 */
package ru.telvolin.music.common.media.control

import android.content.Context
import com.google.android.exoplayer2.ui.PlayerView
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class VideoShotPlaybackControlNullInstance : VideoShotPlaybackControl {
    override fun setTrackToVideoPlayer(videoUri: String?) = Unit

    override fun initVideoPlayer(context: Context, playerView: PlayerView) = Unit

    override fun releaseVideoPlayer() = Unit

    /**
     * Each call builds a new read-only flow that never changes, so collectors only ever see false.
     */
    override fun isVideoPlayingFlow(): StateFlow<Boolean> = MutableStateFlow(false).asStateFlow()

    override fun setAudioPause() = Unit

    override fun setAudioPlay() = Unit

    override fun setPlayerViewVisible() = Unit

    override fun setPlayerViewInVisible() = Unit
}
