/*
 * Recomputes the image matrix whenever the view's frame is set. The matrix only scales, with no
 * translation, so the picture's top-left corner stays pinned and any overflow is cut at the right
 * or bottom.
 */
package ru.telvolin.mtstv.common.views

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** Scales the picture to fill the view by width or height, keeping its top edge (no centring). */
open class TopCropImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        // Without MATRIX the image view would ignore imageMatrix.
        scaleType = ScaleType.MATRIX
    }

    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        val changed = super.setFrame(l, t, r, b)
        val d = drawable ?: return changed
        // A drawable without an intrinsic size (reported as -1) is left unscaled.
        if (d.intrinsicWidth > 0 && d.intrinsicHeight > 0) {
            // For example, a 1920x1080 view and a 1280x1080 image give 1.5 and 1.0; the larger,
            // 1.5, fills the width and cuts 540 px off the bottom.
            val scale = maxOf((r - l).toFloat() / d.intrinsicWidth, (b - t).toFloat() / d.intrinsicHeight)
            imageMatrix = Matrix().apply { setScale(scale, scale) }
        }
        return changed
    }
}
