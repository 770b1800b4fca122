/*
 * Draws the text with a horizontal two-colour linear gradient, rebuilding the paint shader
 * whenever layout changes so the gradient spans the view's current width.
 */
package ru.telvolin.feature_content_screen_impl.ui

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

internal class GradientTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val colors = intArrayOf(Color.parseColor("#3E00A3"), Color.parseColor("#FF002E"))

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed) {
            // Null positions spread the two colours evenly from x=0 to the width, and CLAMP
            // repeats the end colours beyond that range.
            paint.shader = LinearGradient(0f, 0f, width.toFloat(), 0f, colors, null, Shader.TileMode.CLAMP)
        }
    }

}
