package ru.telvolin.mtstv.core.view_utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.load.engine.DiskCacheStrategy

/** The app's Glide for this context; null when it belongs to an activity that is finishing or gone. */
fun Context.getGlideOrNull(): GlideRequests? {
    var context: Context = this
    while (context is ContextWrapper && context !is Activity) {
        context = context.baseContext ?: break
    }
    if (context is Activity && (context.isFinishing || context.isDestroyed)) return null
    return GlideApp.with(this)
}

/**
 * The transformations of a card's main picture: the chosen disk cache [strategy], and a circle
 * crop for round pictures ([isCircle]); otherwise the picture fills the card (center crop).
 */
fun GlideRequest<Drawable>.applyMainImageTransformations(
    isCircle: Boolean,
    strategy: DiskCacheStrategy
): GlideRequest<Drawable> =
    diskCacheStrategy(strategy).let { if (isCircle) it.circleCrop() else it.centerCrop() }

/** Cancels the picture load of this view and frees what it shows (a card that is unbound). */
fun ImageView.clearGlide() = context.getGlideOrNull()?.clear(this)
