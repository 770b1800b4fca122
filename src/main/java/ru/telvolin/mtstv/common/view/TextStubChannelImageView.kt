/*
 * Loads a channel logo into the view with Glide, and on failure draws a top-to-bottom two-color
 * gradient with centered uppercase text instead. setImage stores the text, colors and size, then
 * starts the request. The request listener sets isFailed, and onDraw reads it to choose between
 * the stub and the normal image. Both paints are lazy, so each is built once, on first use in the
 * failed state, from the colors, text size and view size set at that moment.
 */
package ru.telvolin.mtstv.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import androidx.core.content.res.ResourcesCompat
import atv.version.mts.R
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.util.Locale
import ru.telvolin.mtstv.core.view_utils.GlideRequests
import ru.telvolin.mtstv.core.view_utils.views.NotCrashableImageView

class TextStubChannelImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : NotCrashableImageView(context, attrs) {
    /**
     * Set by the Glide listener in setImage and read by onDraw.
     */
    var isFailed: Boolean = false
    /**
     * Text longer than this many characters is shortened to initials. Text of exactly 12
     * characters is kept whole.
     */
    private val symbolsForStubReduction = 12

    private val glide = Glide.with(context) as GlideRequests

    private var stubText: String = ""

    /**
     * These are color resource ids, resolved with context.getColor only when bgPaint is first
     * built.
     */
    private var color0: Int = R.color.transparent
    private var color1: Int = R.color.transparent

    /**
     * The size is in sp and is converted to pixels for the current display when textPaint is
     * built.
     */
    private var textSize: Int = 12


    private val textPaint by lazy {
        TextPaint().apply {
            color = Color.WHITE
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this@TextStubChannelImageView.textSize.toFloat(), context.resources.displayMetrics)
            typeface = ResourcesCompat.getFont(context, R.font.mts_sans_regular)
            textAlign = Paint.Align.CENTER
        }
    }

    private val bgPaint by lazy {
        Paint().apply {
            isAntiAlias = true
            color = Color.BLUE
            style = Paint.Style.FILL
            // The gradient runs from the top center to the bottom center, using the width and
            // height the view has when the paint is first created.
            shader = LinearGradient(
                /* x0 = */ this@TextStubChannelImageView.width / 2f,
                /* y0 = */ 0f,
                /* x1 = */ this@TextStubChannelImageView.width / 2f,
                /* y1 = */ this@TextStubChannelImageView.height.toFloat(),
                /* color0 = */ context.getColor(color0),
                /* color1 = */ context.getColor(color1),
                /* tile = */ Shader.TileMode.REPEAT
            )
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (isFailed) {
            val xPos = (canvas.width / 2f)
            // Shifts the baseline so the glyphs are centered vertically, since ascent is negative.
            // For example, ascent −30 and descent 8 give an offset of −11, so a height of 100 puts
            // the baseline at 50 + 11 = 61.
            val yPos = (canvas.height / 2) - ((textPaint.descent() + textPaint.ascent()) / 2f)
            canvas.drawRect(0f, 0f, this.width.toFloat(), this.height.toFloat(), bgPaint)
            canvas.drawText(stubText.uppercase(Locale.getDefault()), xPos, yPos, textPaint)
        } else {
            super.onDraw(canvas)
        }
    }

    fun setImage(
        url: String?,
        text: String,
        color0: Int,
        color1: Int,
        textSize: Int,
        callback: (() -> Unit)?
    ) {
        stubText = when {
            // Keeps the first letter of each space-separated word. "Channel One Sport Plus" (22
            // characters) becomes "COSP". Empty chunks from repeated spaces add nothing.
            text.length > symbolsForStubReduction -> text.split(" ").map { it.firstOrNull() ?: "" }.joinToString("")
            else                                  -> text
        }
        this.color0 = color0
        this.color1 = color1
        this.textSize = textSize
        // The memory cache stays on and the request gets immediate priority. A null url is passed
        // to Glide as it is.
        glide
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .skipMemoryCache(false)
            .priority(Priority.IMMEDIATE)
            .addListener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Draw the text stub instead of the image
                    isFailed = true
                    // The callback runs once the load ends, failed (here) or ready (below): the cards bind their
                    // number and title in it.
                    callback?.invoke()
                    // Returning false lets Glide go on with its own handling of the failed target.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Clears a flag left by an earlier failed load, so onDraw goes back to drawing
                    // the loaded image.
                    isFailed = false
                    callback?.invoke()
                    return false
                }
            })
            .into(this)
    }
}
