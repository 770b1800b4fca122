package ru.telvolin.mtstv.common.utils

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import ru.telvolin.mtstv.core.view_utils.qr.createDefaultCompatibleQrAsBitmap
import timber.log.Timber

/**
 * Gives this toast a plain text view with [msg], placed [tailPadding] px above the bottom of the
 * screen, moved further by [offset] (x to y). The caller shows it.
 */
@Suppress("DEPRECATION")
fun Toast.showCustomToast(msg: String, context: Context, tailPadding: Int = 0, offset: Pair<Int, Int>? = null) {
    view = TextView(context).apply { text = msg }
    duration = Toast.LENGTH_SHORT
    setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, offset?.first ?: 0, tailPadding + (offset?.second ?: 0))
}

/** Draws a [size] px QR code of [text] into [imageView] once it is generated; a failure is logged. */
fun Fragment.setDefaultCompatibleQr(imageView: ImageView, text: String, size: Int) {
    createDefaultCompatibleQrAsBitmap(lifecycleScope, size, 0, text) { result ->
        result.onSuccess(imageView::setImageBitmap).onFailure(Timber::e)
    }
}
