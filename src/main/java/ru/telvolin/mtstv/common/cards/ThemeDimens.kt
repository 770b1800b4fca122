package ru.telvolin.mtstv.common.cards

import android.content.Context
import androidx.annotation.AttrRes

/** The dimension (in pixels) that [context]'s theme gives [attr]; 0 when the theme sets none. */
fun getThemeDimenPixelSize(@AttrRes attr: Int, context: Context): Int {
    val typedArray = context.obtainStyledAttributes(intArrayOf(attr))
    return try {
        typedArray.getDimensionPixelSize(0, 0)
    } finally {
        typedArray.recycle()
    }
}
