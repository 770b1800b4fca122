/*
 * A base for leanback presenters of TV cards. Each instance gets its own two-thread executor,
 * unbinding resets the card view, and companion helpers turn channel or programme data plus
 * view-holder resources into delayed-bind parameter objects. The helpers size image URLs in pixels
 * through ImageType before building the parameters. Subclasses decide when to use the executor and
 * these helpers.
 */
package ru.telvolin.mtstv.common.cards.presenters

import androidx.leanback.widget.Presenter
import atv.version.mts.R
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import ru.telvolin.mtstv.common.cards.ClearViewCard
import ru.telvolin.mtstv.common.posters2.view.viewmodel.ChannelCardDelayBindParameters
import ru.telvolin.mtstv.common.posters2.view.viewmodel.ChannelData
import ru.telvolin.mtstv.common.posters2.view.viewmodel.PlaybillCardDelayBindParameters
import ru.telvolin.mtstv.core.view_utils.ImageType
import ru.telvolin.mtstv.huawei.api.data.entity.ParentControlRating
import ru.telvolin.mtstv.huawei.api.data.entity.tv.TvProgramModel
import ru.telvolin.mtstv.huawei.api.domain.model.ShelfItemProgram

abstract class BaseTvPresenter : Presenter() {

    /**
     * Thread names use the pool count taken when the factory is created, e.g.
     * "TVPool-3-thread-1", "TVPool-3-thread-2".
     */
    class VodThreadFactory : ThreadFactory {
        /**
         * Counted per factory, so thread numbers restart at 1 in each new pool.
         */
        private val threadNumber = AtomicInteger(1)
        private val poolId: Int

        init {
            poolId = poolNumber.incrementAndGet()
        }

        override fun newThread(runnable: Runnable): Thread {
            return Thread(runnable, "TVPool-" + poolId + "-thread-" + threadNumber.getAndIncrement())
        }

        companion object {
            // shared by all factories, so every factory gets its own pool number
            private val poolNumber = AtomicInteger(0)
        }
    }

    /**
     * Each presenter instance creates its own pool with two fixed threads and an unbounded queue,
     * so submitted tasks are never rejected. Core threads end after 10 s idle, so a dropped
     * presenter leaves none alive.
     */
    val glideExecutor: ThreadPoolExecutor = ThreadPoolExecutor(
        2, // corePoolSize
        2, // maximumPoolSize
        10_000L, // keepAliveTime
        TimeUnit.MILLISECONDS, // unit
        LinkedBlockingQueue<Runnable>(),
        VodThreadFactory()
    ).apply { allowCoreThreadTimeOut(true) }

    /**
     * Every view bound by this presenter must be a ClearViewCard, or the cast throws. Clearing the
     * card and dropping its selected state stops a recycled card from showing the previous item's
     * state.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        val clearViewCard = viewHolder.view as ClearViewCard
        clearViewCard.clearViews()
        clearViewCard.isSelected = false
    }

    companion object {

        fun buildChannelBindRequest(
            presenter: BaseTvPresenter,
            item: ChannelData,
            viewHolder: ViewHolder
        ): ChannelCardDelayBindParameters {
            val context = viewHolder.view.context
            val res = context.resources
            // The logo URL is built for the focused poster size; for example, a 300×200 px focused
            // size asks for a 300×200 image.
            val posterWidthPx = res.getDimensionPixelSize(R.dimen.channel_poster_focused_width_new)
            val posterHeightPx = res.getDimensionPixelSize(R.dimen.channel_poster_focused_height_new)

            val logoUrl = ImageType.buildCustomSizeUrlFromPx(posterWidthPx, posterHeightPx, item.logoWithBackgroundUrl)
            // A null URL becomes an empty string in the parameters.
            return ChannelCardDelayBindParameters(item, logoUrl.orEmpty())
        }

        fun buildPlaybillBindRequest(
            item: ShelfItemProgram,
            parentControl: ParentControlRating,
            viewHolder: ViewHolder,
            width: Int?,
            height: Int?
        ): PlaybillCardDelayBindParameters {
            val res = viewHolder.view.context.resources

            val defaultWidth = res.getDimensionPixelSize(R.dimen.vod_card_width)
            // Callers must pass both width and height, because !! throws on null.
            val desiredWidth = width!!
            val defaultHeight = res.getDimensionPixelSize(R.dimen.vod_card_height)
            val desiredHeight = height!!

            // The literal "loading" marks a placeholder and is passed on unchanged. Any other URL
            // is rewritten for the desired pixel size.
            val imageUrl = when ("loading" == item.imageUrl) {
                true -> item.imageUrl
                else -> ImageType.buildCustomSizeUrlFromPx(desiredWidth, desiredHeight, item.imageUrl)
            }

            // The model keeps the original, unsized image URL while the poster uses the resized
            // one. A catch-up programme is marked not live; every other programme is marked live.
            val tvProgramModel = TvProgramModel(
                programImageUrl = item.imageUrl,
                programIconUrl = item.channelLabelUrl,
                name = item.title,
                startTime = item.startTime,
                endTime = item.endTime,
                shelfId = item.shelfId,
                shelfName = item.shelfName,
                isLive = item.isCatchUp.not(),
            )


            return PlaybillCardDelayBindParameters(
                data = tvProgramModel,
                posterUrl = imageUrl,
                channelLogoUrl = item.channelLabelUrl,
                ratingId = item.ageRestriction,
                parentControlRating = parentControl
            )
        }
    }
}
