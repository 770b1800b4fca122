package ru.telvolin.mtstv.common.media.tv

import android.view.View

/** Where the player view is in showing its controls. */
sealed class TvPlayerWithControlsState {
    object NoControlShowing : TvPlayerWithControlsState()
    data class StartCreatingControls(val view: View) : TvPlayerWithControlsState()
    object RemovingControls : TvPlayerWithControlsState()
}
