/*
 * A seek bar that, while rewinding, draws the current progress as a time label in a rounded box
 * above the thumb. Progress is read as seconds and formatted with DateTimeUtils. setRewinding only
 * flips the flag, and the label changes on the next onDraw. Both paints are built once in init.
 */
package ru.telvolin.mtstv.common.media.tv.controls.tvPlayer

import ru.telvolin.mtstv.core.view_utils.dpToPixels
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import atv.version.mts.R
import java.util.concurrent.TimeUnit
import ru.telvolin.mtstv.common.utils.DateTimeUtils

internal class TvPlayerSeekBar(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatSeekBar(context, attrs) {
    private val textPaint: TextPaint
    private val bgPaint: Paint
    /**
     * Computed on the first rewinding draw and then cached, so later height changes do not move
     * the label.
     */
    private var thumbY: Float? = null
    private val boundsText = Rect()
    /**
     * Assigned only in onDraw while rewinding, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var boundsThumb: Rect

    /**
     * Overwritten on every rewinding draw, which replaces any value set from outside.
     */
    var textString = ""

    init {
        textPaint = TextPaint().apply {
            color = ContextCompat.getColor(context, R.color.MTS_TV_ELISE)
            textSize = 18.dpToPixels(context).toFloat()
            typeface = ResourcesCompat.getFont(context, R.font.mts_sans_regular)
            fontFeatureSettings = "tnum, lnum" // tabular digits
        }

        bgPaint = Paint().apply {
            isAntiAlias = true
            color = ContextCompat.getColor(context, R.color.MTS_TV_DEEP_BLUE_50)
            style = Paint.Style.FILL
        }
    }

    internal var isRewinding = false
    override fun onDraw(c: Canvas) {
        super.onDraw(c)
        if (isRewinding) {
            textString =
                DateTimeUtils.getTimeWithColons(TimeUnit.SECONDS.toMillis(progress.toLong()))

            boundsThumb = thumb.bounds
            textPaint.getTextBounds(textString, 0, textString.length, boundsText)
            // Example: paddingLeft 20, thumbOffset 10 and a focused 30 px thumb give a leftOffset
            // of 20 - 10 + 15 = 25.
            val leftOffset = paddingLeft - thumbOffset + (if (isFocused) boundsThumb.width() / 2 else 0)
            val rightOffset = paddingRight - thumbOffset + (if (isFocused) boundsThumb.width() / 2 else 0)
            val s = width - leftOffset - rightOffset
            // Example: width 500 with both offsets at 25 gives s = 450. Progress 30 of max 60
            // gives 225 + 25 = 250, and subtracting half the text width centres the label there.
            val thumbX = (progress.toFloat() / max) * s + leftOffset - (boundsText.width() / 2)

            // Draw text
            if (thumbY == null) {
                // Places the text baseline two text heights above the view's vertical centre.
                thumbY = height / 2f - boundsText.height() * 2f
            }
            // The background box extends 4 dp beyond the text on the left, right, top and below
            // the baseline, with 5 px corner radii.
            thumbY?.let { thumbPosY ->
                c.drawRoundRect(
                    thumbX - 4.dpToPixels(context),
                    thumbPosY - boundsText.height() - 4.dpToPixels(context),
                    thumbX + boundsText.width() + 4.dpToPixels(context),
                    thumbPosY + 4.dpToPixels(context),
                    5f,
                    5f,
                    bgPaint
                )
                c.drawText(textString, thumbX, thumbPosY, textPaint)
            }
        }
    }

    fun setRewinding(isRewinding: Boolean) {
        // Nothing here calls invalidate, so the label appears or disappears on the next redraw.
        this.isRewinding = isRewinding
    }
}
