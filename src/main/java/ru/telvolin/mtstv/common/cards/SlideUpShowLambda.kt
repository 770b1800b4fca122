/*
 * An animation callback that makes the view VISIBLE and then runs the optional callback.
 */
package ru.telvolin.mtstv.common.cards

import android.view.View
import android.view.animation.Animation

class SlideUpShowLambda(
    private val view: View,
    private val callback: (() -> Unit)?
) : (Animation?) -> Unit {

    override fun invoke(p1: Animation?) {
        view.visibility = View.VISIBLE
        callback?.invoke()
    }
}
