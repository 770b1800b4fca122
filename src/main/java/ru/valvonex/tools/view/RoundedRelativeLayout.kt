/*
 * Clips a RelativeLayout to a rounded path from RoundedRectangleDrawer, which is sized in
 * onMeasure. The clip is applied in onDraw, and the radius is set only through setRadius, since no
 * XML attribute is read.
 */
package ru.valvonex.tools.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.RelativeLayout

import ru.valvonex.tools.RoundedRectangleDrawer

open class RoundedRelativeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    private val mRoundedRectangleDrawer = RoundedRectangleDrawer()

    override fun onDraw(canvas: Canvas) {
        if (mRoundedRectangleDrawer.hasRounding()) {
            canvas.clipPath(mRoundedRectangleDrawer.pathRounded)
        }
        super.onDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        mRoundedRectangleDrawer.updateRect(measuredWidth.toFloat(), measuredHeight.toFloat())
    }

    fun setRadius(radius: Int) {
        mRoundedRectangleDrawer.setRadius(radius)
        // Layouts skip onDraw by default, so this turns it on for the clip to take effect.
        setWillNotDraw(false)
    }
}
