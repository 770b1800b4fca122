package ru.telvolin.mtstv.common.views

import android.animation.ValueAnimator
import android.view.View

// Applies the animator's current Int value to the view: as left padding for kind 0, as width otherwise
class AnimatedLayoutUpdateListener(
    private val kind: Int,
    private val animator: ValueAnimator,
    private val view: View
) : ValueAnimator.AnimatorUpdateListener {

    /**
     * Reads the value from the stored animator, not from the argument. That animator must produce
     * Int values, or the cast throws.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                // Top, right and bottom padding are reset to 0 on every frame.
                view.setPadding(animator.animatedValue as Int, 0, 0, 0)
            }
            else -> {
                val width = animator.animatedValue as Int
                val layoutParams = view.layoutParams
                layoutParams.width = width
                // Reassigning layoutParams requests a new layout; changing the width field alone
                // would not.
                view.layoutParams = layoutParams
            }
        }
    }
}
