/*
 * Forwards TV player state events to the controls view. Every state change is passed to the view's
 * sync callback. A failed state change either starts an internet check or shows a bypass dialog,
 * depending on the error's type.
 */
package ru.telvolin.mtstv.common.media.tv

import ru.telvolin.mtstv.analytics.feature.playback.PlayerMetrics
import ru.telvolin.mtstv.common.media.tv.analytics.TvExtendedExoPlaybackException
import ru.telvolin.mtstv.common.media.tv.analytics.TvStateListener

internal class ControlsTvStateListener(
    private val view: TvPlayerWithControlsView
) : TvStateListener() {

    override fun onStateChanged(
        currentState: TvPlayerState,
        newState: TvPlayerState,
        currentPlayerMetrics: PlayerMetrics,
        playerMetrics: PlayerMetrics
    ) = with(view) {
        syncPlayerStateCallback(newState)
    }

    override fun onStateChangeError(
        newState: TvPlayerState,
        playerMetrics: PlayerMetrics,
        error: TvExtendedExoPlaybackException
    ) {
        // Errors of any other type fall through both branches and are ignored.
        when (error) {
            is TvOttPlayerView.NeedInternetCheckError -> view.internetCheck()
            is TvOttPlayerView.BypassError -> view.onShowBypassDialog()
        }
    }
}
