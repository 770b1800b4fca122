package ru.telvolin.mtstv.core.view_utils.ext

import android.view.View

/**
 * End action of a fade animation. For a fade in the callback runs first and the view is set
 * to fully opaque before its visibility is applied; for a fade out the visibility is applied
 * before the callback. Errors are swallowed.
 */
internal class ViewFadeRunnable(
    private val view: View,
    private val visible: Boolean,
    private val onEnd: (() -> Unit)?,
    private val fadeIn: Boolean
) : Runnable {
    override fun run() {
        if (fadeIn) {
            // runCatching also swallows an exception from onEnd, and the visibility change after
            // it is then skipped.
            runCatching {
                onEnd?.invoke()
                view.alpha = 1f
                view.visibility = if (visible) View.VISIBLE else View.GONE
            }
        } else {
            // Here visibility is applied before onEnd, so a failing callback does not skip it.
            runCatching {
                view.visibility = if (visible) View.VISIBLE else View.GONE
                onEnd?.invoke()
            }
        }
    }
}
