/*
 * Finishes stream start with an optional seek: a paused start turns off auto-play and refreshes
 * the progress bar, the indicator follows playWhenReady, a non-null seekTo jumps there, and
 * onStreamReady comes last.
 */
package ru.telvolin.mtstv.common.media.tv

import android.view.View

class TvOttPlayerViewOnContentUrlReady2(
    private val playWhenReady: Boolean,
    private val view: TvOttPlayerView,
    private val seekTo: Long?
) : Function0<Unit> {
    override fun invoke() {
        if (!playWhenReady) {
            view.playerAdapter?.exoPlayer?.playWhenReady = false
            view.updateProgressBar()
        }
        view.binding.pauseIndicator.visibility = if (playWhenReady) View.GONE else View.VISIBLE
        seekTo?.let {
            view.playerAdapter?.exoPlayer?.seekTo(it)
        }
        view.onStreamReady()
    }
}
