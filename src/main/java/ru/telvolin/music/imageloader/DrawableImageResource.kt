/*
 * Wraps an already loaded drawable; format ignores the context and returns the same instance every
 * call.
 */
package ru.telvolin.music.imageloader

import android.content.Context
import android.graphics.drawable.Drawable

/**
 * Image resource wrapper for Drawable
 */
class DrawableImageResource(private val drawable: Drawable) :
    ImageResource {

    override fun format(context: Context): Drawable {
        return drawable
    }
}
