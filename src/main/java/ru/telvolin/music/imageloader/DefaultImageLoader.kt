/*
 * Wraps one Glide drawable request in an RxJava Single: subscribing starts the load, the listener
 * emits success or error, and a dispose before delivery clears the pending target. On error the
 * Single is resubscribed, and each retry builds a fresh Glide request.
 */
package ru.telvolin.music.imageloader

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import io.reactivex.Single
import timber.log.Timber

/**
 * Default implementation for [ImageLoader] interface
 * [context] for glide
 */
class DefaultImageLoader(private val context: Context) : ImageLoader {

    override fun loadImage(
        path: String,
        attempts: Long
    ): Single<ImageResource> {
        // Example: attempts 5 allows up to six loads before the error reaches the subscriber.
        return Single
            .create<ImageResource> { emitter ->
                // Set once a result goes out: the drawable is then the subscriber's, and Glide
                // refuses a clear from inside its callbacks, so only an earlier dispose clears.
                var delivered = false
                // submit() loads without a view, so the result reaches the emitter only through
                // the listener.
                val futureTarget = Glide
                    .with(context)
                    .asDrawable()
                    .load(path)
                    .listener(object : RequestListener<Drawable> {
                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            delivered = true
                            emitter.onSuccess(DrawableImageResource(resource))
                            // Returning false lets Glide still hand the resource to its target.
                            return false
                        }

                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            // A failure without an exception emits nothing, so the Single stays
                            // pending and retry is not triggered.
                            if (e != null && !emitter.isDisposed) {
                                delivered = true
                                emitter.onError(e)
                                Timber.d(e.localizedMessage)
                            }
                            return false
                        }
                    })
                    .submit()
                emitter.setCancellable { if (!delivered) Glide.with(context).clear(futureTarget) }
            }
            .retry(attempts)
    }
}
