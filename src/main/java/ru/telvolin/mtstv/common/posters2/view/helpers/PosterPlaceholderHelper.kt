package ru.telvolin.mtstv.common.posters2.view.helpers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import atv.version.mts.R
import ru.telvolin.mtstv.common.posters2.PosterImages

/**
 * Draws the placeholder backgrounds of one card kind (a rounded plate, framed when focused) at the
 * card size given by the dimensions.
 */
abstract class PosterPlaceholderHelper(
    context: Context,
    @DimenRes widthRes: Int,
    @DimenRes heightRes: Int,
) {
    private val resources = context.resources
    val cardWidth: Int = resources.getDimensionPixelSize(widthRes)
    val cardFullHeight: Int = resources.getDimensionPixelSize(heightRes)
    val borderColor: Int = ContextCompat.getColor(context, R.color.white)
    private val plateColor: Int = ContextCompat.getColor(context, R.color.poster_placeholder_plate)
    private val cornerRadius = resources.getDimension(R.dimen.poster_placeholder_corner_radius)
    private val borderWidth = resources.getDimension(R.dimen.poster_placeholder_border_width)

    /** Strokes the card's rounded outline with [paint] (its colour is left as the caller set it). */
    fun drawFrame(canvas: Canvas, paint: Paint) {
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = borderWidth
        paint.isAntiAlias = true
        val half = borderWidth / 2
        canvas.drawRoundRect(
            RectF(half, half, canvas.width - half, canvas.height - half),
            cornerRadius, cornerRadius, paint
        )
    }

    /** The three state images of a plate of [height] pixels; the dimmed one is half transparent. */
    protected fun createPosters(height: Int = cardFullHeight): PosterImages = PosterImages(
        focused = plate(height, 0xFF, framed = true),
        selected = plate(height, 0xFF, framed = false),
        notSelected = plate(height, 0x80, framed = false),
    )

    private fun plate(height: Int, alpha: Int, framed: Boolean): Bitmap {
        val bitmap = Bitmap.createBitmap(cardWidth.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = plateColor
            this.alpha = alpha
        }
        canvas.drawRoundRect(RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat()), cornerRadius, cornerRadius, paint)
        if (framed) {
            paint.color = borderColor
            drawFrame(canvas, paint)
        }
        return bitmap
    }
}

/** Placeholders of VOD cards: the "more" card of a VOD shelf. */
class PosterPlaceholderVodHelper(context: Context) :
    PosterPlaceholderHelper(context, R.dimen.poster_vod_card_width, R.dimen.poster_vod_card_height) {
    val morePlaceholder: PosterImages by lazy(LazyThreadSafetyMode.NONE) { createPosters() }
}

/** Placeholders of program (playbill) cards. */
class PosterPlaceholderPlaybillHelper(context: Context) :
    PosterPlaceholderHelper(context, R.dimen.poster_playbill_card_width, R.dimen.poster_playbill_card_height) {
    val showMorePlaceholder: PosterImages by lazy(LazyThreadSafetyMode.NONE) { createPosters() }
    val cardLayoutParams: androidx.leanback.widget.BaseCardView.LayoutParams
        get() = androidx.leanback.widget.BaseCardView.LayoutParams(cardWidth, cardFullHeight)
}

/** Placeholders of channel cards: "show more" and "add channels to favourites". */
class PosterPlaceholderChannelHelper(context: Context) :
    PosterPlaceholderHelper(context, R.dimen.poster_channel_card_width, R.dimen.poster_channel_card_height) {
    val showMorePlaceholder: PosterImages by lazy(LazyThreadSafetyMode.NONE) { createPosters() }
    val addMoreCardPosters: PosterImages by lazy(LazyThreadSafetyMode.NONE) { createPosters() }
}
