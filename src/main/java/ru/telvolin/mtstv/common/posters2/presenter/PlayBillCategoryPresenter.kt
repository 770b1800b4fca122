/*
 * Presents playbill category cards whose single image is loaded through Glide on a pool owned by
 * this presenter. Every PlayBillCategoryCardView it creates receives the same glideExecutor.
 * Binding records the category on the view and builds a Glide request from pictureUrl. It then
 * submits a PostTask to that executor, so image loads run off the main thread and at most two run
 * at once.
 */
package ru.telvolin.mtstv.common.posters2.presenter

import android.content.Context
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import org.koin.java.KoinJavaComponent
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import ru.telvolin.epg_domain.model.PlayBillCategory
import ru.telvolin.mtstv.common.posters2.utils.LoadPosterThreadFactory
import ru.telvolin.mtstv.common.posters2.view.PlayBillCategoryCardView
import ru.telvolin.mtstv.common.posters2.view.viewmodel.LoadImagesRunnable.GlideRequestParam
import ru.telvolin.mtstv.core.view_utils.applyMainImageTransformations
import ru.telvolin.mtstv.core.view_utils.getGlideOrNull

class PlayBillCategoryPresenter : Presenter(), KoinComponent {
    /**
     * Fixed pool of two threads with an unbounded queue. All card views created by this presenter
     * share it, and extra loads wait in the queue; idle threads end after 10 s.
     */
    val glideExecutor = ThreadPoolExecutor(
        2,
        2,
        10_000L,
        TimeUnit.MILLISECONDS,
        LinkedBlockingQueue(),
        LoadPosterThreadFactory("PlayBillCategoryPool"),
    ).apply { allowCoreThreadTimeOut(true) }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val context: Context = parent.context
        // The shared pool is handed to the view, and onBindViewHolder later reaches it through
        // categoryView.executorService.
        return ViewHolder(PlayBillCategoryCardView(context, executorService = glideExecutor))
    }

    /**
     * Koin lookups go through the global KoinJavaComponent instance.
     */
    override fun getKoin(): Koin = KoinJavaComponent.getKoin()

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        val categoryView: PlayBillCategoryCardView = viewHolder.view as PlayBillCategoryCardView
        // Any item that is not a PlayBillCategory throws ClassCastException here.
        val item = item as PlayBillCategory

        // Equality is by name alone. Rebinding a view with a category of the same name returns
        // without reassigning data or starting a new load.
        if (item.name == categoryView.data?.name) {
            return
        } else {
            categoryView.data = item
        }

        // The new Glide request is built only when pictureUrl is neither null nor empty.
        if (item.pictureUrl != null && !item.pictureUrl!!.isNullOrEmpty()) {
            val source = item.pictureUrl
            // When getGlideOrNull yields null, the safe-call chain stores null and no load is
            // queued below.
            categoryView.mainImageRequest = getGlideOrNull(categoryView.context)
                ?.load(source)
                ?.applyMainImageTransformations(false, DiskCacheStrategy.RESOURCE)
                ?.priority(Priority.IMMEDIATE)
        }

        categoryView.mainImageRequest?.apply {
            val glideParam = GlideRequestParam(5000L, this)

            // data was assigned just above, so the name passed to the task is the bound category's
            // name.
            val runnable = PlayBillCategoryCardView.PostTask(categoryView, categoryView.data?.name ?: "", arrayListOf(glideParam))

            // The task is queued on the two-thread pool and waits there if both threads are busy.
            categoryView.executorService.execute(runnable)
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        val categoryViewHolder: PlayBillCategoryCardView = viewHolder.view as PlayBillCategoryCardView
        categoryViewHolder.clearViews()
    }
}
