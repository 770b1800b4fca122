/*
 * Paints a solid background behind the grid's rows and then draws the children. If the first child
 * is the details block, the fill starts below it. Otherwise the fill covers the whole view. Any
 * error thrown while drawing the children is logged rather than thrown.
 */
package ru.telvolin.mtstv.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.leanback.widget.VerticalGridView
import atv.version.mts.R
import timber.log.Timber

class CustomVerticalGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : VerticalGridView(context, attrs, defStyleAttr) {

    private val paint: Paint
    /**
     * Holds a color resource id, which is resolved through ContextCompat.getColor. With the
     * default 0, or any non-positive id, no background is drawn.
     */
    var rowsBackgroundColor: Int = 0

    init {
        descendantFocusability = FOCUS_AFTER_DESCENDANTS
        paint = Paint()
    }

    override fun dispatchDraw(canvas: Canvas) {
        val count = childCount
        if (rowsBackgroundColor > 0 && count > 0) {
            val topRowOffset =
                if (this[0].id == R.id.details_root) {
                    val detailsRoot = this[0]
                    // The fill starts just above the details block's lower edge. For example, a
                    // bottom of 400 with a paddingBottom of 20 starts the rectangle at y = 380.
                    detailsRoot.bottom - paddingBottom
                } else {
                    0
                }
            if (bottom - topRowOffset > 0) {
                val color = ContextCompat.getColor(context, rowsBackgroundColor)
                paint.style = Paint.Style.FILL
                paint.color = color
                canvas.drawRect(0f, topRowOffset.toFloat(), width.toFloat(), height.toFloat(), paint)
            }
        }
        // Any Throwable from drawing the children goes to Timber, so this frame does not crash the
        // app.
        runCatching { super.dispatchDraw(canvas) }
            .onFailure {
                Timber.e(it)
            }
    }
}
