/*
 * Contract for a video player shown through a PlayerView. It sets the video source, handles init
 * and release, reports whether video is playing, and toggles audio and view visibility.
 */
package ru.telvolin.music.common.media.control

import android.content.Context
import com.google.android.exoplayer2.ui.PlayerView
import kotlinx.coroutines.flow.StateFlow

interface VideoShotPlaybackControl {
    fun setTrackToVideoPlayer(videoUri: String?)
    fun initVideoPlayer(context: Context, playerView: PlayerView)
    fun releaseVideoPlayer()
    fun isVideoPlayingFlow(): StateFlow<Boolean>
    fun setAudioPause()
    fun setAudioPlay()
    fun setPlayerViewVisible()
    fun setPlayerViewInVisible()
}
