package ru.telvolin.mtstv.common.posters2

import android.graphics.Bitmap

/** A card's background in its three states: focused, in the selected row, and dimmed. */
class PosterImages(
    val focused: Bitmap,
    val selected: Bitmap,
    val notSelected: Bitmap,
)
