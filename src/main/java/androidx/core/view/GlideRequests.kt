package androidx.core.view

import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/** Glide's requests bound to [view]'s lifecycle (its fragment or activity). */
fun with(view: View): RequestManager = Glide.with(view)

/**
 * Runs [action] once the request completes, whether the image was loaded or failed; the target
 * still gets the result as usual.
 */
fun <T> RequestBuilder<T>.doOnComplete(action: () -> Unit): RequestBuilder<T> =
    addListener(object : RequestListener<T> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<T>, isFirstResource: Boolean): Boolean {
            action()
            return false
        }

        override fun onResourceReady(resource: T & Any, model: Any, target: Target<T>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            action()
            return false
        }
    })
