/*
 * Clips a FrameLayout's children to a rounded rectangle held by RoundedRectangleDrawer. onMeasure
 * gives the drawer the measured size, and dispatchDraw clips the canvas to its path before the
 * children draw. The radius comes from the rounding attribute or the setters.
 */
package ru.valvonex.tools.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.annotation.DimenRes

import ru.valvonex.tools.R
import ru.valvonex.tools.RoundedRectangleDrawer

open class RoundedFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private val mRoundedRectangleDrawer = RoundedRectangleDrawer()

    init {
        attrs?.run {
            context.obtainStyledAttributes(this, R.styleable.RoundedFrameLayout).also {
                // Without the attribute the radius is 0.
                setRadius(it.getDimensionPixelSize(R.styleable.RoundedFrameLayout_rounding, 0))
            }.recycle()
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (mRoundedRectangleDrawer.hasRounding()) {
            canvas.clipPath(mRoundedRectangleDrawer.pathRounded)
        }
        // Clipping before super is what makes the children's drawing follow the rounded path.
        super.dispatchDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        mRoundedRectangleDrawer.updateRect(measuredWidth.toFloat(), measuredHeight.toFloat())
    }

    fun setRadius(radius: Int) {
        mRoundedRectangleDrawer.setRadius(radius)
    }

    fun setRadiusResId(@DimenRes radius: Int) {
        // getDimension returns a float, so fractional pixels are truncated.
        mRoundedRectangleDrawer.setRadius(resources.getDimension(radius).toInt())
    }
}
