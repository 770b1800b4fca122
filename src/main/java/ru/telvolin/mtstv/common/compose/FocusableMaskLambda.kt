/*
 * Callback that, only when drawBorder is set, paints the helper's frame in its border color on the
 * stored canvas and then also draws the frame onto the mask canvas it receives.
 */
package ru.telvolin.mtstv.common.compose

import android.graphics.Canvas
import android.graphics.Paint
import ru.telvolin.mtstv.common.posters2.view.helpers.PosterPlaceholderVodHelper

class FocusableMaskLambda(
    private val drawBorder: Boolean,
    private val helper: PosterPlaceholderVodHelper,
    private val canvas: Canvas,
    private val paint: Paint
) :
    (Canvas, Paint) -> Unit {
    override fun invoke(maskCanvas: Canvas, maskPaint: Paint) {
        if (drawBorder) {
            // This changes the color of the stored paint, which the mask paint does not share.
            this.paint.color = helper.borderColor
            this.helper.drawFrame(this.canvas, this.paint)
            helper.drawFrame(maskCanvas, maskPaint)
        }
    }
}
