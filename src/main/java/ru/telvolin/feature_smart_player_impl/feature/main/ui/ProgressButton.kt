/*
 * A text view button whose background switches between a progress drawable and a bordered one
 * without progress; setProgress maps a value on 0..maxValue onto the clip level of the
 * background's second layer.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.ui

import android.content.Context
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import atv.version.mts.R

class ProgressButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    var maxValue = 100L

    private fun setBackground(resId: Int) {
        background = ContextCompat.getDrawable(context, resId)
    }

    fun initProgressBackground() {
        setBackground(R.drawable.background_progress_button)
    }

    fun setBackgroundWithoutProgress() {
        setBackground(R.drawable.background_action_text_button_with_border_without_animation)
    }

    fun setProgress(value: Long) {
        // ClipDrawable levels span 0..10000: value 25 with maxValue 100 gives 250000 / 100 = 2500,
        // a quarter. A maxValue of 0 throws ArithmeticException.
        val finalLevel = (value * 10000 / maxValue)
        (background as? LayerDrawable)?.let { layerDrawable ->
            (layerDrawable.getDrawable(1) as? ClipDrawable)?.apply {
                level = finalLevel.toInt()
            }
        }
        drawableStateChanged()
    }
}
