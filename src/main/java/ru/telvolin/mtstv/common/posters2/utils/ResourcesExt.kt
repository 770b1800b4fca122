package ru.telvolin.mtstv.common.posters2.utils

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import androidx.annotation.DimenRes

/**
 * The size of the dimension resource [dimenId] in whole pixels; 0 names no resource and is no size, as the row
 * presenters' paddings take it (ContentRowPresenter's header top paddings are 0).
 */
fun Resources.getPx(@DimenRes dimenId: Int): Int = if (dimenId == 0) 0 else getDimensionPixelSize(dimenId)

/** Whole pixels of [value] dp on this view's screen. */
fun View.dp(value: Int): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()
