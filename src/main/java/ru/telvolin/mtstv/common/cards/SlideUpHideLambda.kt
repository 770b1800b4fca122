/*
 * An animation callback that hides the view as GONE and then runs the optional callback.
 */
package ru.telvolin.mtstv.common.cards

import android.view.View
import android.view.animation.Animation

class SlideUpHideLambda(
    private val view: View,
    private val callback: (() -> Unit)?
) : (Animation?) -> Unit {

    override fun invoke(p1: Animation?) {
        view.visibility = View.GONE
        callback?.invoke()
    }
}
