/*
 * Clears the player's shown control when a hide animation ends, returning the view to a no-control
 * state; start, cancel and repeat do nothing.
 */
package ru.telvolin.mtstv.common.media.tv

import android.animation.Animator

class RemoveControlsAnimatorListener(private val view: TvPlayerWithControlsView,
                                     private val removeCallback: (() -> Unit)? = null) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator?) { }

    override fun onAnimationEnd(animation: Animator?) {
        view.autoSwitcher.currentControl = null
        view.controlsContainer.removeAllViews()
        view.currentControl = null
        removeCallback?.invoke()
        // The state changes last, after removeCallback runs, so the callback still sees the
        // previous state.
        view.currentState = TvPlayerWithControlsState.NoControlShowing
    }

    override fun onAnimationCancel(animation: Animator?) { }

    override fun onAnimationRepeat(animation: Animator?) { }
}
