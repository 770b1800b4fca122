/*
 * Animation update listener whose classId picks the target: 0 hands each frame to
 * ViewUtils.applyAnimatedValue, 1 moves a TV player's seek bar, and any other value collapses a
 * banner card's title, description and info text. Every branch reads the animated value as an Int,
 * so the animator must produce Int values or the cast throws.
 */
package ru.valvonex.utils

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup

import kotlin.math.abs

import ru.telvolin.mtstv.common.media.tv.controls.tvPlayer.TvPlayerViewController
import ru.telvolin.mtstv.common.posters2.view.BannerCardView

class ViewUtilsLambda10(private val f0: Any, private val f1: Int, private val classId: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        when (classId) {
            0 -> ViewUtils.applyAnimatedValue(f0 as View, f1, valueAnimator)
            1 -> {
                val tvPlayerViewController: TvPlayerViewController = f0 as TvPlayerViewController
                val newSeekPosition = (valueAnimator.getAnimatedValue() as Int).toLong()
                tvPlayerViewController.updateSeekBarByAmount(newSeekPosition)
                // seekAmount is the distance from the starting position f1, so moving from 1000 to
                // 400 gives 600.
                tvPlayerViewController.seekAmount = abs(newSeekPosition - f1)
            }
            else -> {
                val bannerCardView: BannerCardView = f0 as BannerCardView
                // The animated value is treated as a percentage; at 50 the title scales to 1 -
                // 0.3*50/100 = 0.85.
                bannerCardView.titleImageView.setScaleX(1.0f - (0.3f * (valueAnimator.getAnimatedValue() as Int).toFloat()) / 100.0f)
                bannerCardView.titleImageView.setScaleY(1.0f - (0.3f * (valueAnimator.getAnimatedValue() as Int).toFloat()) / 100.0f)
                val descriptionMarginBottom: Int = bannerCardView.descriptionMarginBottom
                // Integer math moves the margin from descriptionMarginBottom at 0 to -f1 at 100;
                // with margin 20 and f1 10, value 50 gives 20 - 50*30/100 = 5.
                val bottomMargin: Int = descriptionMarginBottom - (valueAnimator.getAnimatedValue() as Int) * (f1 + descriptionMarginBottom) / 100
                val layoutParams: ViewGroup.LayoutParams? = bannerCardView.descriptionText.getLayoutParams()
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    val marginLayoutParams: ViewGroup.MarginLayoutParams = layoutParams
                    (layoutParams as ViewGroup.MarginLayoutParams).setMargins(marginLayoutParams.leftMargin, marginLayoutParams.topMargin, marginLayoutParams.rightMargin, bottomMargin)
                    // The margin change does not show until the layout pass that requestLayout
                    // schedules.
                    bannerCardView.descriptionText.requestLayout()
                }
                // Alpha fades linearly and reaches 0 at 100, while the info text shrinks only to
                // 0.8 scale.
                bannerCardView.descriptionText.setAlpha(1.0f - (valueAnimator.getAnimatedValue() as Int).toFloat() / 100.0f)
                bannerCardView.infoText.setScaleX(1.0f - (0.2f * (valueAnimator.getAnimatedValue() as Int).toFloat()) / 100.0f)
                bannerCardView.infoText.setScaleY(1.0f - (0.2f * (valueAnimator.getAnimatedValue() as Int).toFloat()) / 100.0f)
            }
        }
    }
}
