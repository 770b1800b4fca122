package ru.telvolin.radio.activity_and_mood

import android.widget.LinearLayout

/** A background colour animation run on a view. */
internal interface GradientAnimation {
    fun start(view: LinearLayout)
    fun cancel(view: LinearLayout)
}
