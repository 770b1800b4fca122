/*
 * Draws an image that Glide loads as a bitmap, keeping the bitmap and a failure flag as Compose
 * state keyed on url. A DisposableEffect keyed on the same url starts the request into a
 * CustomTarget whose callbacks write that state, and clears the target when the url changes or the
 * composable leaves. The body then shows the bitmap first, else the placeholder for the current
 * phase, else an empty Box with the same modifier.
 */
package ru.telvolin.feature_kion_image_loader

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Loads [url] (a link, a file, a drawable id - whatever Glide takes) and draws it; shows
 * [placeholder] while loading and [errorPlaceholder] when loading fails.
 */
@Composable
fun KionImage(
    url: Any?,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = 1f,
    placeholder: ImagePlaceholder? = null,
    errorPlaceholder: ImagePlaceholder? = null,
) {
    val context = LocalContext.current
    // remember(url) resets this to null on a new url, so the previous url's bitmap is not drawn
    // while the next one loads.
    var image by remember(url) { mutableStateOf<ImageBitmap?>(null) }
    var failed by remember(url) { mutableStateOf(false) }
    DisposableEffect(url) {
        val target = object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                image = resource.asImageBitmap()
            }

            // failed stays true until the url changes; a bitmap that still arrives wins, because
            // the when checks it first.
            override fun onLoadFailed(errorDrawable: Drawable?) {
                failed = true
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                // Glide calls this when the target is cleared, as on dispose, so the composable
                // drops a bitmap it must no longer draw.
                image = null
            }
        }
        Glide.with(context).asBitmap().load(url).into(target)
        // Clearing here cancels a pending load, so no callback writes state after the url changed
        // or the composable left.
        onDispose { Glide.with(context).clear(target) }
    }
    val loaded = image
    // Example: failed with errorPlaceholder null gives null here, so an empty Box shows even when
    // placeholder is set.
    val shownPlaceholder = if (failed) errorPlaceholder else placeholder
    when {
        loaded != null -> Image(loaded, contentDescription, modifier, alignment, contentScale, alpha)
        shownPlaceholder is ImagePlaceholder.ResourcePlaceholder -> Image(
            painterResource(shownPlaceholder.resId), contentDescription, modifier, alignment, contentScale, alpha,
        )
        else -> Box(modifier)
    }
}
