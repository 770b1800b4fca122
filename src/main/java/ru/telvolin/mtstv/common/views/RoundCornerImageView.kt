/*
 * Clips the image to a rounded rectangle the size of the view. Each draw rebuilds the path from
 * the current size and cornerRadius, clips the canvas, lets the image view draw, then restores the
 * canvas.
 */
package ru.telvolin.mtstv.common.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import atv.version.mts.R

/** An image clipped to rounded corners (radius: the card corner dimen). */
class RoundCornerImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var cornerRadius: Float = context.resources.getDimension(R.dimen.round_corner_image_radius)
        set(value) {
            field = value
            // Redraws so a new radius shows at once; 0 gives a plain rectangle.
            invalidate()
        }

    /**
     * These are reused across draws, so no objects are allocated per frame.
     */
    private val clip = Path()
    private val bounds = RectF()

    override fun onDraw(canvas: Canvas) {
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        clip.reset()
        clip.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW)
        // save and restore keep the clip from affecting drawing that follows this view.
        canvas.save()
        canvas.clipPath(clip)
        super.onDraw(canvas)
        canvas.restore()
    }
}
