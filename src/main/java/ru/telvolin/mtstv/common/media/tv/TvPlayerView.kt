package ru.telvolin.mtstv.common.media.tv

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The view that shows the live TV picture; [TvOttPlayerView] plays OTT streams. */
abstract class TvPlayerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), TvPlayer {

    /** Set by the screen that holds the player: shows the play controls over the picture. */
    var openControlsCallback: () -> Unit = {}

    override fun openControls() = openControlsCallback()
}
