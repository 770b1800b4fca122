package ru.telvolin.feature_content_screen_impl.features.main.ui

import android.view.View

/**
 * canScrollVertically only reflects content that has already been laid out, so run this after
 * layout.
 */
class ScrollableFocusRunnable(private val view: View) : Runnable {

    override fun run() {
        // The view only takes focus when its content can be scrolled down
        val canScrollVertically = view.canScrollVertically(1)
        // Content that fits the view makes it unfocusable, so focus skips over it.
        view.isFocusable = canScrollVertically
        view.isFocusableInTouchMode = canScrollVertically
    }
}
