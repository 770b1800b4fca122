/*
 * A category card whose images are loaded off the main thread by PostTask, run on the executor
 * passed to the constructor. When a load succeeds, PostTask keeps the request futures on the view
 * and posts a BitmapPoster with the first drawable to the view's thread. A null or timeout failure
 * queues a fresh PostTask with the same requests, and any other error is only logged. checkActual
 * ties results to the data field by comparing category names, and resetState clears that field.
 */
package ru.telvolin.mtstv.common.posters2.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import java.util.concurrent.ExecutorService
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeoutException

import ru.telvolin.epg_domain.model.PlayBillCategory
import ru.telvolin.mtstv.common.posters2.view.viewmodel.LoadImagesRunnable
import ru.telvolin.mtstv.core.view_utils.GlideRequest

import timber.log.Timber
import com.bumptech.glide.request.RequestFutureTarget

class PlayBillCategoryCardView : BaseCategoriesCardView {

    constructor(context: Context, executorService: ExecutorService) : this(context, null, executorService)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        executorService: ExecutorService
    ) : this(context, attrs, 0, executorService)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        executorService: ExecutorService
    ) : super(context, attrs, defStyleAttr) {
        // Every constructor routes here, so the executor is always set. PostTask uses it again for
        // retries.
        this.executorService = executorService
    }

    val executorService: ExecutorService
    var data: PlayBillCategory? = null
    internal var mainImageRequest: GlideRequest<Drawable>? = null

    override fun resetState() {
        // With data null, checkActual compares the task's non-null name with null and returns
        // false for any task still pending.
        data = null
    }

    class PostTask(
        private val view: PlayBillCategoryCardView,
        private val name: String,
        reqs: List<LoadImagesRunnable.GlideRequestParam>,
    ) : LoadImagesRunnable(50, reqs) {
        override fun onFailure(ex: Throwable?) {
            // A null exception counts as a timeout. Both resubmit a new task with the same name
            // and requests to the same executor, with no limit on retries.
            if (ex == null || ex is TimeoutException) {
                view.executorService.execute(
                    PostTask(
                        view = view,
                        name = name,
                        reqs = reqs
                    )
                )
            } else {
                Timber.tag("PlaybillCategoryPool").e(ex, "PlaybillCategoryLoadFailed")
            }
        }

        override fun postBitmap(
            bitmaps: ArrayList<Drawable?>,
            futures: ArrayList<RequestFutureTarget<Drawable>>,
        ) {
            view.imageFutures = futures
            view.post(
                BitmapPoster(
                    view = view,
                    name = name,
                    drawable = bitmaps.getOrNull(0)
                )
            )
        }

        override fun checkActual(): Boolean {
            return name == view.data?.name
        }
    }
}
