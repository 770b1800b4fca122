package ru.telvolin.mtstv.common.posters2.utils

import android.content.res.Resources
import androidx.annotation.DimenRes

/** The size of the dimension resource [dimenId] in whole pixels. */
fun Resources.getPx(@DimenRes dimenId: Int): Int = getDimensionPixelSize(dimenId)
