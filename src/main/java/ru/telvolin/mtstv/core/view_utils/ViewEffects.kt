package ru.telvolin.mtstv.core.view_utils

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.widget.ImageView

/** Draws the image with this colour saturation: 0 is greyscale, 1 the original colours. */
fun ImageView.setSaturation(saturation: Float) {
    colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(saturation) })
}
