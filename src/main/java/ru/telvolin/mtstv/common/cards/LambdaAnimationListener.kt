/*
 * Adapts Animation.AnimationListener to three lambdas, each handed the animation as received
 * (possibly null), so callers pass by named argument only the stages they handle.
 */
package ru.telvolin.mtstv.common.cards

import android.view.animation.Animation

/** An Animation.AnimationListener whose callbacks are lambdas; unset ones do nothing. */
class LambdaAnimationListener(
    private val onStart: (Animation?) -> Unit = {},
    private val onEnd: (Animation?) -> Unit = {},
    private val onRepeat: (Animation?) -> Unit = {},
) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) = onStart.invoke(animation)

    // Runs once when the animation finishes, not on each repeat.
    override fun onAnimationEnd(animation: Animation?) = onEnd.invoke(animation)

    override fun onAnimationRepeat(animation: Animation?) = onRepeat.invoke(animation)
}
