/*
 * Resolves the src of an HTML image tag as a drawable resource name in the app's own package, for
 * use when Html converts markup to text.
 */
package ru.telvolin.mtstv.common.ui

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.Html
import timber.log.Timber

class ResourceImageGetter(val context: Context) : Html.ImageGetter {
    override fun getDrawable(source: String?): Drawable {
        Timber.d("try getDrawable source=$source")

        val resources = context.resources
        // Returns 0 when no drawable by that name exists; an empty drawable is returned then.
        val resourceId = resources.getIdentifier(
            source, "drawable",
            context.packageName
        )

        if (resourceId == 0) {
            return ColorDrawable()
        }

        val drawable = resources.getDrawable(resourceId)
        val intrinsicWidth = drawable.intrinsicWidth
        val intrinsicHeight = drawable.intrinsicHeight
        // Html sizes the image by its bounds, so a 48×48 drawable gets bounds 0, 0, 48, 48; the
        // empty fallback keeps zero bounds and takes no space.
        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight)

        return drawable
    }
}
