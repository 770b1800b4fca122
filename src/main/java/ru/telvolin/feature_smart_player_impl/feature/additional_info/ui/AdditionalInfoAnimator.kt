/*
 * Provides half-second fade-in and fade-out animations that also show and hide an exit button. It
 * also offers helpers that slide a row up by a given height and back to zero.
 */
package ru.telvolin.feature_smart_player_impl.feature.additional_info.ui

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AlphaAnimation

import androidx.core.animation.doOnEnd
import androidx.core.view.isGone
import androidx.core.view.isVisible

import ru.telvolin.mtstv.common.cards.LambdaAnimationListener

internal open class AdditionalInfoAnimator(
    val dimBackground: View,
    private val exitButton: View,
) {
    val fadeInAnimation = AlphaAnimation(0f, 1.0f).apply {
        duration = 500
        setAnimationListener(LambdaAnimationListener(onStart = {
            exitButton.isVisible = true
        }))
    }
    /**
     * fillAfter keeps the faded view transparent after the animation ends, and the exit button is
     * gone only once the fade completes.
     */
    val fadeOutAnimation = AlphaAnimation(1f, 0f).apply {
        duration = 500
        fillAfter = true
        setAnimationListener(LambdaAnimationListener(onEnd = {
            exitButton.isGone = true
        }))
    }

    companion object {
        /**
         * A negative translationY moves the row up, so a height of 200 px ends at -200.
         */
        fun showAnimateRow(row: View, fullRowHeight: Float) {
            ObjectAnimator.ofFloat(row, "translationY", -fullRowHeight).apply {
                duration = 500
            }.start()
        }

        /**
         * Slides the row back to translationY 0 and calls onComplete when that slide ends.
         */
        fun hideAnimateRow(row: View, onComplete: () -> Unit) {
            ObjectAnimator.ofFloat(row, "translationY", 0f).apply {
                duration = 500
                start()
                doOnEnd {
                    onComplete()
                }
            }
        }
    }
}
