package ru.telvolin.mtstv.core.view_utils

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.View
import android.widget.ImageView

/** Scales the view about its centre; 1 is its own size (a focused card grows, an unfocused one returns to 1). */
fun View.scale(factor: Float) {
    scaleX = factor
    scaleY = factor
}

/** Draws the image with this colour saturation: 0 is greyscale, 1 the original colours. */
fun ImageView.setSaturation(saturation: Float) {
    colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(saturation) })
}
