/*
 * Pairs a screensaver entry with its decoded poster bitmap and an optional title bitmap.
 */
package ru.telvolin.mtstv.screensaver.impl.entity

import android.graphics.Bitmap

data class ScreensaverItem(
    val screensaver: Screensaver,
    val posterImage: Bitmap,
    val titleImage: Bitmap?,
)
