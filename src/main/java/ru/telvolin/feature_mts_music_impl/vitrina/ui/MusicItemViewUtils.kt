/*
 * Holds a dp-to-pixel conversion and a Glide hook that runs a callback when a load ends, whether
 * it succeeded or failed.
 */
package ru.telvolin.feature_mts_music_impl.vitrina.ui

import android.content.Context
import android.util.TypedValue
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * applyDimension gives a float that toInt truncates: 3dp at density 1.5 is 4.5, which gives 4
 * pixels.
 */
internal object TypeConverter {
    /** [dp] density-independent pixels in whole pixels of [context]'s screen. */
    fun dpToPixels(dp: Int, context: Context): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()
}

/** Runs [action] once the load ends, whether the image came or failed. */
internal fun <T : Any> RequestBuilder<T>.doOnComplete(action: () -> Unit): RequestBuilder<T> =
    addListener(object : RequestListener<T> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<T>, isFirstResource: Boolean): Boolean {
            action()
            // Returning false lets Glide go on with its usual failure handling of the target.
            return false
        }

        override fun onResourceReady(resource: T, model: Any, target: Target<T>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            action()
            // False here too, so the target still receives the image; the listener only observes.
            return false
        }
    })
