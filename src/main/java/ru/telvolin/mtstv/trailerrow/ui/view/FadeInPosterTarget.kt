/*
 * A Glide target that cross-fades a loaded poster into the row's back image over 300 ms, while the
 * front poster fades out and is then cleared.
 */
package ru.telvolin.mtstv.trailerrow.ui.view

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

internal class FadeInPosterTarget(private val posterUrl: String, private val row: TrailerRowView) :
    CustomTarget<Drawable>() {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        // A result whose URL is no longer the row's current one is dropped, so late loads cannot
        // overwrite a newer poster.
        if (posterUrl == row.currentPosterUrl) {
            synchronized(row.lockObject) {
                row.backImage.setImageDrawable(resource)
                row.backImage.animate().alpha(1f).setDuration(300)
                row.posterImage.animate().alpha(0f).setDuration(300).withEndAction {
                    row.posterImage.setImageDrawable(null)
                }
            }
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        // Do nothing..
    }
}
