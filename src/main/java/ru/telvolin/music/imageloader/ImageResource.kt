package ru.telvolin.music.imageloader

import android.content.Context
import android.graphics.drawable.Drawable

/**
 * Polymorphic wrapper class to any format of loaded images
 */
interface ImageResource {

    /**
     * Format image resource to any [Drawable]
     */
    fun format(context: Context): Drawable
}
