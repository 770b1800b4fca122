package ru.telvolin.mtstv.core.view_utils.views

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import timber.log.Timber

/**
 * ImageView that survives drawing a bitmap an image loader has already recycled (the frame is
 * skipped instead of crashing the app).
 */
open class NotCrashableImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    override fun onDraw(canvas: Canvas) {
        try {
            super.onDraw(canvas)
        } catch (e: RuntimeException) {
            Timber.e(e)
        }
    }
}
