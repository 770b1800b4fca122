/*
 * Function objects that route player events: the play flag becomes a resume or pause call on a
 * TvStateListener, and each TvPlayerState is pushed to the EPG controller, the controls view or a
 * wrapped callback.
 */
package ru.telvolin.mtstv.common.media.tv

import ru.telvolin.mtstv.common.media.tv.analytics.TvStateListener
import ru.telvolin.mtstv.common.media.tv.controls.epg.EpgView
import ru.telvolin.mtstv.common.media.tv.controls.tvPlayer.TvPlayerControlsView

class TvOttPlayerViewPlayPause(private val playWhenReady: Boolean?) : (TvStateListener) -> Unit {

    override fun invoke(tvStateListener: TvStateListener) {
        // Only an explicit true counts as resume; both false and null report a pause.
        if (playWhenReady == true) {
            tvStateListener.onPlayerResume()
        } else {
            tvStateListener.onPlayerPause()
        }
    }
}

class TvOttPlayerViewOnStateChanged(private val epgView: EpgView) : (TvPlayerState) -> Unit {

    override fun invoke(state: TvPlayerState) {
        // Copies the state's channel and program into the EPG view controller, so the EPG's
        // current selection follows playback.
        val viewController = epgView.viewController
        viewController.currentChannel = state.channel
        viewController.currentProgram = state.program
    }
}

class TvOttPlayerViewControlsStateChanged(private val controlsView: TvPlayerControlsView) : (TvPlayerState) -> Unit {

    override fun invoke(state: TvPlayerState) {
        controlsView.setContent(state)
    }
}

class TvOttPlayerViewStateForwarder(private val onState: (TvPlayerState) -> Unit) : (TvPlayerState) -> Unit {

    override fun invoke(state: TvPlayerState) {
        onState.invoke(state)
    }
}
