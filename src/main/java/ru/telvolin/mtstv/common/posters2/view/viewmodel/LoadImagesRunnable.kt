/*
 * Waits a set delay, then runs a batch of Glide requests one after another on the current thread
 * and passes the results to a subclass. Subclasses use checkActual to say whether loading still
 * matters, get errors through onFailure, and get the drawables with every submitted target in
 * postBitmap.
 */
package ru.telvolin.mtstv.common.posters2.view.viewmodel

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.RequestFutureTarget
import ru.telvolin.mtstv.core.view_utils.GlideRequest
import java.util.concurrent.TimeUnit

abstract class LoadImagesRunnable(private val bindDelay: Long, protected val reqs: List<GlideRequestParam>) : Runnable {
    override fun run() {
        Thread.sleep(bindDelay)
        // Leaves before submitting anything if the thread was interrupted.
        if (Thread.currentThread().isInterrupted) return
        if (checkActual()) {
            val requestFutureTargets = arrayListOf<RequestFutureTarget<Drawable>>()
            val result: ArrayList<Drawable?> = arrayListOf()
            reqs.forEach {
                runCatching {
                    val requestFuture = it.req.submit()
                    requestFutureTargets.add(requestFuture as RequestFutureTarget<Drawable>)
                    val drawable = requestFuture[it.timeout, TimeUnit.MILLISECONDS]
                    // A null drawable is dropped, so positions in result need not match reqs.
                    if (drawable != null) result.add(drawable)
                }.onFailure {
                    // On interrupt, restores the flag, cancels every target submitted so far and
                    // returns without calling postBitmap.
                    if (it is InterruptedException) {
                        Thread.currentThread().interrupt()
                        requestFutureTargets.forEach { target -> target.cancel(true) }
                        return
                    }
                    // Other errors are reported and stored as a null entry only while checkActual
                    // still holds.
                    if (checkActual()) {
                        onFailure(it)
                        result.add(null)
                    }
                }
            }
            postBitmap(result, requestFutureTargets)
        }
    }

    data class GlideRequestParam(val timeout: Long, val req: GlideRequest<Drawable>)

    abstract fun checkActual(): Boolean

    abstract fun postBitmap(drawables: ArrayList<Drawable?>, requestFutureTargets: ArrayList<RequestFutureTarget<Drawable>>)

    abstract fun onFailure(it: Throwable?)
}
