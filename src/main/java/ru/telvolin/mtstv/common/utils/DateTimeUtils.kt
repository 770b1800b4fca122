/*
 * Builds StateListDrawables from rounded GradientDrawables, one per view state, and formats
 * millisecond durations as clock strings. generateStateList first creates one shape per state,
 * then registers each shape under the state at the same index.
 */
package ru.telvolin.mtstv.common.utils

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import java.util.concurrent.TimeUnit

object DateTimeUtils {

    /**
     * Order matters because StateListDrawable uses the first entry that matches: focused wins over
     * selected and pressed. The empty set matches any state and acts as the fallback, so it must
     * stay last.
     */
    @JvmField
    val DEFAULT_STATES = arrayOf(
        intArrayOf(android.R.attr.state_focused),
        intArrayOf(android.R.attr.state_selected),
        intArrayOf(android.R.attr.state_pressed),
        intArrayOf()
    )

    @JvmStatic
    fun generateStateList(
        shape: Int,
        states: Array<IntArray> = DEFAULT_STATES,
        fillColors: IntArray,
        cornerRadius: Int,
        strokeColors: IntArray? = null,
        strokeWidth: Int = 0
    ): StateListDrawable {
        val drawables = mutableListOf<Drawable>().also { list ->
            for (i in states.indices) {
                // fillColors, and strokeColors when given, are indexed like states, so arrays
                // shorter than states throw ArrayIndexOutOfBoundsException.
                val fillColor = fillColors[i]
                val strokeColor = strokeColors?.get(i) ?: Color.TRANSPARENT
                list.add(GradientDrawable().apply {
                    this.shape = shape
                    this.cornerRadius = cornerRadius.toFloat()
                    this.setColor(fillColor)
                    // A stroke is drawn only when both the color and the width are non-zero, so a
                    // transparent entry turns off the border for that one state.
                    if (strokeColor != Color.TRANSPARENT && strokeWidth != 0) {
                        setStroke(strokeWidth, strokeColor)
                    }
                })
            }
        }.toTypedArray()
        val stateListDrawable = StateListDrawable()
        for (i in states.indices) {
            stateListDrawable.addState(states[i], drawables[i])
        }
        stateListDrawable.apply {
            // Zero fade durations make state changes switch at once instead of cross-fading.
            setEnterFadeDuration(0)
            setExitFadeDuration(0)
        }
        return stateListDrawable
    }

    @JvmStatic
    @SuppressLint("DefaultLocale")
    fun getTimeWithColons(milliSeconds: Long): String {
        val hours: Long = TimeUnit.MILLISECONDS.toHours(milliSeconds)
        // Each unit subtracts the whole larger units. For 3,725,000 ms: hours 1, minutes 62 - 60 =
        // 2, seconds 3725 - 3720 = 5, giving "1:02:05"; 65,000 ms gives "01:05".
        val minutes: Long = TimeUnit.MILLISECONDS.toMinutes(milliSeconds) -
                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milliSeconds))
        val seconds: Long = TimeUnit.MILLISECONDS.toSeconds(milliSeconds) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliSeconds))
        return if (hours > 0) {
            String.format("%d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format("%02d:%02d", minutes, seconds)
        }
    }
}
