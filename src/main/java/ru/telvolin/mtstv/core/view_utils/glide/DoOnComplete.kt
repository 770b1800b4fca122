package ru.telvolin.mtstv.core.view_utils.glide

import android.graphics.drawable.Drawable
import ru.telvolin.mtstv.core.view_utils.GlideRequest

/** Runs [block] once the load ends, loaded or failed; the target still gets the result. */
fun GlideRequest<Drawable>.doOnComplete(block: () -> Unit): GlideRequest<Drawable> =
    addListener(DoOnCompleteListener(block))
