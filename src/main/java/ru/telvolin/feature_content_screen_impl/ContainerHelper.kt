package ru.telvolin.feature_content_screen_impl

import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible

/**
 * Shows one details part at a time in [container]: the part shown is visible, the others of the
 * container are gone. Starts with [initial] shown.
 */
class ContainerHelper(private val container: FrameLayout, initial: View) {

    var current: View = initial
        private set

    init {
        show(initial)
    }

    fun show(view: View) {
        for (i in 0 until container.childCount) {
            container.getChildAt(i).let { it.isVisible = it === view }
        }
        current = view
    }
}
