package ru.telvolin.mtstv.common.utils

import android.graphics.Typeface
import android.widget.TextView

/** Switches the text to [style] (Typeface.BOLD, NORMAL ...) of its current font family. */
fun TextView.fontStyle(style: Int) {
    typeface = Typeface.create(typeface, style)
}
