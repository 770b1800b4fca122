/*
 * Builds the shared behaviour of the super-shelf card presenters. onCreateViewHolder asks a
 * subclass for its card view, passes it this presenter's two-thread pool and makes it focusable.
 * Subclasses bind an item and then call addViewTracking, which maps the item's link to a deep link
 * and registers the view with the VisibilityTracker. onUnbindViewHolder undoes that work: it
 * clears the card, resets its selection and removes it from tracking.
 */
package ru.telvolin.mtstv.common.cards.presenters

import android.content.Context
import android.view.ViewGroup
import androidx.leanback.widget.BaseCardView
import androidx.leanback.widget.Presenter
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger
import ru.telvolin.mtstv.common.cards.ClearViewCard
import ru.telvolin.mtstv.common.posters2.view.SuperShelfBaseCardView
import ru.telvolin.mtstv.common.ui.SuperShelfTrackingInfo
import ru.telvolin.mtstv.core.view_utils.VisibilityTracker
import ru.telvolin.mtstv.huawei.api.mgw.domain.mapper.MgwDeeplinkMapper
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.SuperShelfItemBase
import ru.elsavo.huawei_api.mgw.mapper.MgwDeeplinkMapperImpl

/**
 * Subclasses supply only createCardView and onBindViewHolder; view creation and teardown are
 * final, so every card gets the same focus setup and cleanup.
 */
abstract class CardSuperShelfBasePresenter(
    val visibilityTracker: VisibilityTracker,
    val mgwDeeplinkMapper: MgwDeeplinkMapper,
) : Presenter() {

    /**
     * Exactly two threads with an unbounded queue, so extra tasks wait instead of being rejected.
     * All card views from this presenter share this pool; idle threads end after 10 s.
     */
    val glideExecutor = ThreadPoolExecutor(
        2,
        2,
        10_000L,
        TimeUnit.MILLISECONDS,
        LinkedBlockingQueue<Runnable>(),
        CardSuperShelfThreadFactory()
    ).apply { allowCoreThreadTimeOut(true) }

    final override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        // The pool passed is this instance's glideExecutor, so every card created by one presenter
        // queues its work on the same two threads.
        val view = createCardView(parent.context, glideExecutor)
        // Both flags are set so the card can take focus in either input mode, not only outside
        // touch mode.
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        return ViewHolder(view)
    }

    abstract fun createCardView(
        context: Context, executorService: ThreadPoolExecutor
    ): BaseCardView

    /**
     * The cast requires mgwDeeplinkMapper to be an MgwDeeplinkMapperImpl; with any other
     * implementation this throws ClassCastException when a card is bound. cardShape joins the
     * shape list with commas, so a list of a and b becomes "a,b".
     */
    fun addViewTracking(view: SuperShelfBaseCardView, item: SuperShelfItemBase) {
        val deepLink =
            (mgwDeeplinkMapper as MgwDeeplinkMapperImpl).mapMgwLinkToDeepLink(item.link)
        visibilityTracker.addView(
            view,
            SuperShelfTrackingInfo(
                shelfId = item.shelfId,
                shelfName = item.shelfName,
                cardId = item.id,
                cardName = item.title,
                cardShape = item.analyticsCardShapeList().joinToString(","),
                mgwLink = deepLink,
            )
        )
    }

    /**
     * The ClearViewCard and BaseCardView checks are separate, so a view may get both steps or
     * neither; removeView is reached only for BaseCardView views.
     */
    final override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        (viewHolder.view as? ClearViewCard)?.clearViews()
        (viewHolder.view as? BaseCardView)?.let {
            // The view is recycled for another item, so its selected state is reset here.
            it.isSelected = false
            visibilityTracker.removeView(viewHolder.view)
        }
    }

    class CardSuperShelfThreadFactory : ThreadFactory {
        /**
         * Numbers start at 1 and grow for each new thread; idle core threads can time out, and
         * their replacements get new, higher numbers.
         */
        val threadNumber = AtomicInteger(1)
        private val poolId: Int

        init {
            // Each factory instance numbers a new pool
            poolId = poolNumber.incrementAndGet()
        }

        /**
         * With one factory created, its first thread is "TVPool-1-thread-1"; the pool part is taken
         * from the shared counter when the factory is created.
         */
        override fun newThread(r: Runnable): Thread {
            return Thread(r, "TVPool-$poolId-thread-${threadNumber.getAndIncrement()}")
        }

        companion object {
            @JvmField
            val poolNumber = AtomicInteger(0)
        }
    }
}
