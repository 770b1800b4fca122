/*
 * Animator update listener that either hands each frame to ViewUtils or scales the view evenly.
 */
package ru.valvonex.utils

import android.animation.ValueAnimator
import android.view.View

// classId selects which listener body this instance runs
class ViewUtilsLambda3(
    val view: View,
    val classId: Int,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (classId) {
            0 -> ViewUtils.applyAnimatedValue(view, animation)
            else -> {
                // Both axes read the same value, so the animator must produce Float values.
                view.scaleX = animation.animatedValue as Float
                view.scaleY = animation.animatedValue as Float
            }
        }
    }
}
