/*
 * Draws the long-click onboarding background drawable across the whole view while excluding the
 * area of its path, so this view paints nothing inside that area.
 */
package ru.telvolin.mtstv.core.view_utils.views.longclick

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect
import android.graphics.Region
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import atv.version.mts.R
import ru.telvolin.mtstv.core.view_utils.dpToPixels

class BackgroundWithHoleView :
    View {

    private val drawable: Drawable? = ResourcesCompat.getDrawable(
        resources,
        R.drawable.onboarding_longclick_background,
        context.theme,
    )

    private val path: Path
    private val round: Float

    constructor(context: Context) : super(context, null, 0)
    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : super(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) : super(context, attrs, defStyleAttr)

    private val rect = Rect()

    init {
        path = Path()
        round = 7.dpToPixels(context)
    }

    override fun onDraw(canvas: Canvas) {
        // Saving and restoring around the clip keeps the cut-out from affecting anything drawn on
        // the canvas afterwards.
        canvas.save()
        // clipOutPath needs API 26, and older versions get the same exclusion from clipPath with
        // DIFFERENCE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            canvas.clipOutPath(path)
        } else {
            canvas.clipPath(path, Region.Op.DIFFERENCE)
        }
        // Bounds are reset on every draw so the drawable tracks the current width and height.
        drawable?.setBounds(0, 0, width, height)
        drawable?.draw(canvas)
        canvas.restore()
    }
}
