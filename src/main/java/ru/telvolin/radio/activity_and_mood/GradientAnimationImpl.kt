/*
 * Both start and cancel paint the given layout with the first of the colors as one flat
 * background, so the view looks the same after either call.
 */
package ru.telvolin.radio.activity_and_mood

import android.widget.LinearLayout

internal data class GradientAnimationImpl(
    private val colors: List<Int>,
    private val duration: Long = DURATION,
    private val repeatCount: Int = REPEAT_COUNT,
    private val repeatMode: Int = REPEAT_MODE
) : GradientAnimation {


    override fun start(view: LinearLayout) {
        // An empty colors list makes first() throw NoSuchElementException, here and in cancel.
        view.setBackgroundColor(colors.first())
    }

    override fun cancel(view: LinearLayout) {
        view.setBackgroundColor(colors.first())
    }

    private companion object {
        const val DURATION = 2500L
        const val REPEAT_COUNT = -1
        const val REPEAT_MODE = 2
    }
}
