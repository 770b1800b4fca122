/*
 * Draws a filled overlay across the whole view and punches a rounded-rectangle hole through it by
 * painting that shape with CLEAR mode, which erases the overlay pixels there. The hole and radius
 * come from the constructor or setHole, and the overlay is drawn only once a hole exists.
 */
package ru.valvonex.tools.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF

import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

class OverlayWithHoleView @JvmOverloads constructor(
    context: Context,
    @ColorRes overlayColor: Int = 0, initialHole: RectF? = null, initialRadius: Float = 0f
) : AppCompatImageView(context, null, 0) {
    private var mRect: RectF? = null
    private var mRadius = 0f
    private val mPaintOverlay: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        // A zero resource id skips the lookup and leaves Paint's default black.
        if (overlayColor != 0) color = ContextCompat.getColor(context, overlayColor)
    }
    private val mPaintHole: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    fun setOverlayColor(@ColorRes overlayColor: Int) {
        mPaintOverlay.color = ContextCompat.getColor(context, overlayColor)
        postInvalidate()
    }

    //need to use software layer because we're going to draw into bitmap using Porter Duff clear
    init {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        mRect = initialHole
        mRadius = initialRadius
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        mRect?.apply {
            canvas.drawPaint(mPaintOverlay)
            // This must follow drawPaint, because CLEAR only erases what is already on the layer.
            canvas.drawRoundRect(this, mRadius, mRadius, mPaintHole)
        }
    }

    /** Set the hole to be punched through the overlay.
     */
    fun setHole(rect: RectF, radius: Float = 0f) {
        // The caller's RectF object itself is kept, so later changes to it show on the next
        // redraw.
        mRect = rect
        mRadius = radius
        postInvalidate()
    }
}
