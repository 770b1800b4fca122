/*
 * Finishes stream start: onStreamReady runs first, then a paused start turns off auto-play and
 * shows the pause indicator, which is hidden otherwise.
 */
package ru.telvolin.mtstv.common.media.tv

import android.view.View

class TvOttPlayerViewOnContentUrlReady1(
    private val view: TvOttPlayerView,
    private val playWhenReady: Boolean
) : Function0<Unit> {
    override fun invoke() {
        view.onStreamReady()
        if (!playWhenReady) {
            view.playerAdapter?.exoPlayer?.playWhenReady = false
        }
        view.binding.pauseIndicator.visibility = if (playWhenReady) View.GONE else View.VISIBLE
    }
}
