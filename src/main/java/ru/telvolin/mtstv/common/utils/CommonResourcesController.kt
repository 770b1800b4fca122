/*
 * Loads fonts, drawables and colors by resource id and caches them in one shared map through weak
 * references, so the cache does not keep them alive. All three kinds share the map keyed by id. A
 * cached entry of another type fails the as? cast and is reloaded and overwritten, and a collected
 * entry is reloaded the same way.
 */
package ru.telvolin.mtstv.common.utils

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import java.lang.ref.WeakReference

class CommonResourcesController(val context: Context) {

    private val resourcesMap = hashMapOf<Int, WeakReference<*>>()

    fun applyFont(textView: TextView, resID: Int, textSize: Int?) {
        val font = resourcesMap[resID]?.get() as? Typeface
            ?: ResourcesCompat.getFont(context, resID)?.let {
                resourcesMap[resID] = WeakReference(it)
                it
            }
        textView.typeface = font
        // textSize must be non-null here; null throws NullPointerException after the typeface is
        // already applied.
        textView.textSize = textSize!!.toFloat()
    }

    fun getDrawable(view: View?, resId: Int): Drawable? {
        val constantState = resourcesMap[resId]?.get() as? Drawable
            ?: ContextCompat.getDrawable(context, resId)?.also {
                resourcesMap[resId] = WeakReference(it)
            }
        // Returns null when nothing loads or the drawable has no constant state, so a cached
        // drawable is never handed out directly.
        return constantState?.let {
            view?.tag
            // Каждый вызов получает собственную копию закэшированного drawable
            constantState.constantState?.newDrawable()
        }
    }

    fun getColor(id: Int): Int {
        // The boxed Int sits behind a weak reference and may be collected at any time, in which
        // case the color is read from the context again.
        return resourcesMap[id]?.get() as? Int
            ?: ContextCompat.getColor(context, id).also { resourcesMap[id] = WeakReference(it) }
    }
}
