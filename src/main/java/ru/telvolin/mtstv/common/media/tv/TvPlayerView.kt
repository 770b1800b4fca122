package ru.telvolin.mtstv.common.media.tv

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The view that shows the live TV picture; [TvOttPlayerView] plays OTT streams. */
abstract class TvPlayerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), TvPlayer
