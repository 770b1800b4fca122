package ru.telvolin.music.imageloader

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources.getDrawable

/**
 * Image resource wrapper for resource id
 * Need context for getting resource
 */
class IdImageResource(private val resId: Int) : ImageResource {

    override fun format(context: Context): Drawable {
        // A null from getDrawable becomes an IllegalStateException with no message.
        return getDrawable(context, resId) ?: throw IllegalStateException()
    }
}
