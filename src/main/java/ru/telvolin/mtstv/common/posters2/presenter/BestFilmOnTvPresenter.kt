package ru.telvolin.mtstv.common.posters2.presenter

import android.view.ViewGroup
import atv.version.mts.R
import org.koin.core.component.KoinComponent
import ru.telvolin.mtstv.common.cards.presenters.BaseTvPresenter
import ru.telvolin.mtstv.common.posters2.presenter.loading.LoadingItem
import ru.telvolin.mtstv.common.posters2.view.PlaybillCardLayoutView
import ru.telvolin.mtstv.common.posters2.view.viewmodel.PlaybillCardDelayBindParameters
import ru.telvolin.mtstv.common.ui.CardTrackingInfo
import ru.telvolin.mtstv.core.view_utils.ImageType
import ru.telvolin.mtstv.core.view_utils.VisibilityTracker
import ru.telvolin.mtstv.huawei.api.data.entity.ParentControlRating
import ru.telvolin.mtstv.huawei.api.data.entity.tv.BestFilmOnTvModel
import ru.telvolin.mtstv.huawei.api.data.entity.tv.TvProgramModel
import ru.telvolin.mtstv.huawei.api.domain.model.ShelfItemProgram
import ru.telvolin.mtstv.huawei.api.domain.usecase.ParentControlUseCase
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.CatchupLink

/**
 * Binds best-film and shelf program cards into PlaybillCardLayoutView; LoadingItem gets only the
 * shimmer.
 */
class BestFilmOnTvPresenter : BaseTvPresenter(), KoinComponent {

    /**
     * Both are assigned after construction. Without parentUseCase the rating falls back to
     * DISABLED; without visibilityTracker no view is tracked.
     */
    var parentUseCase: ParentControlUseCase? = null
    var visibilityTracker: VisibilityTracker? = null

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = PlaybillCardLayoutView(parent.context, playbillPostersExecutor = glideExecutor).apply {
        alwaysUseSelectListener = false
        // Cards must take D-pad focus.
        isFocusable = true
        isFocusableInTouchMode = true
    }.run(::ViewHolder)

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        val playbillCardLayoutView = viewHolder.view as PlaybillCardLayoutView
        // Returns before dimension lookups and tracking, so placeholders are never registered with
        // visibilityTracker.
        if (item is LoadingItem) {
            playbillCardLayoutView.startShimmer()
            return
        }

        // Pixel offset truncates the dimension, so the poster URL asks for a whole number of
        // pixels.
        val cardWidth = playbillCardLayoutView.context.resources.getDimensionPixelOffset(R.dimen.playbill_poster_width_focused_new)
        val cardHeight = playbillCardLayoutView.context.resources.getDimensionPixelOffset(R.dimen.playbill_poster_height_focused_new)

        with(viewHolder.view) {
            when (item) {
                is ShelfItemProgram -> {
                    val currentParentalControlRating = parentUseCase?.getCurrentParentalControlRating() ?: ParentControlRating.DISABLED
                    val playbillCardDelayBindParameters = buildPlaybillBindRequest(
                        item,
                        currentParentalControlRating,
                        viewHolder,
                        cardWidth,
                        cardHeight
                    )
                    playbillCardLayoutView.loadLogo(item.channelLabelUrl)
                    playbillCardLayoutView.delayBind(playbillCardDelayBindParameters)

                    // ShelfItemProgram has no channel name here, and the ids are empty unless the
                    // link is a CatchupLink.
                    visibilityTracker?.addView(
                        viewHolder.view,
                        CardTrackingInfo(
                            playbillId = (item.link as? CatchupLink)?.programId.orEmpty(),
                            title = item.title,
                            shelfId = item.shelfId,
                            shelfName = item.shelfName,
                            channelName = "",
                            channelId = (item.link as? CatchupLink)?.channelId.orEmpty(),
                            channelEpgId = item.gid
                        )
                    )
                }
                is BestFilmOnTvModel -> {
                    val currentParentalControlRating = parentUseCase?.getCurrentParentalControlRating() ?: ParentControlRating.DISABLED
                    val posterWidth = context.resources.getDimensionPixelSize(R.dimen.vod_card_width)
                    val posterHeight = context.resources.getDimensionPixelSize(R.dimen.vod_card_height)

                    // The "loading" marker URL is passed through unchanged, because a sized URL
                    // cannot be built from it.
                    val programPosterUrl = if (item.programImageUrl == LOADING_ITEM_URL) {
                        item.programImageUrl
                    } else {
                        // Requests the poster at the focused card size, so focusing the card needs
                        // no larger image.
                        ImageType.buildCustomSizeUrlFromPx(
                            cardWidth,
                            cardHeight,
                            item.programImageUrl
                        )
                    }

                    // isAvailable is always true for this card type.
                    val convertedProgram = TvProgramModel(
                        programImageUrl = item.programImageUrl,
                        programIconUrl = item.iconUrl,
                        title = item.name,
                        startTime = item.startTime,
                        endTime = item.endTime,
                        shelfId = item.shelfId,
                        shelfName = item.shelfName,
                        isAvailable = true,
                        isBookmarked = item.isBookmark,
                        bookmarkedDate = item.bookmarkTime
                    )

                    val playbillCardDelayBindParameters = PlaybillCardDelayBindParameters(
                        tvProgramModel = convertedProgram,
                        imageUrl = programPosterUrl,
                        playbillIconUrl = item.iconUrl,
                        broadcastAgeRating = item.rating.toString(),
                        parentControlRating = currentParentalControlRating
                    )

                    playbillCardLayoutView.loadLogo(item.iconUrl)
                    playbillCardLayoutView.delayBind(playbillCardDelayBindParameters)

                    visibilityTracker?.addView(
                        viewHolder.view,
                        CardTrackingInfo(
                            playbillId = item.playbillId.orEmpty(),
                            title = item.name,
                            shelfId = item.shelfId.orEmpty(),
                            shelfName = item.shelfName.orEmpty(),
                            channelName = item.channel.name,
                            channelId = item.channel.id,
                            channelEpgId = item.channel.epgId
                        )
                    )
                }
                else -> Unit
            }
        }
    }

    /**
     * Clears the card and stops tracking before the base class unbinds.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        (viewHolder.view as PlaybillCardLayoutView).clearViews()
        visibilityTracker?.removeView(viewHolder.view)
        super.onUnbindViewHolder(viewHolder)
    }

    companion object {
        private const val LOADING_ITEM_URL = "loading"
    }
}
