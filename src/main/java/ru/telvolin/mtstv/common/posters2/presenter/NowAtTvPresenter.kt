/*
 * Shows "now on TV" program cards and registers them for visibility tracking. onCreateViewHolder
 * builds a focusable PlaybillCardLayoutView that uses the glideExecutor inherited from
 * BaseTvPresenter. On bind, a LoadingItem only starts a shimmer. A NowAtTvModel or
 * ShelfItemProgram is turned into PlaybillCardDelayBindParameters, and the card then loads its
 * channel logo and delay-binds. Unbinding clears the card and stops tracking it, so a recycled
 * view starts empty.
 */
package ru.telvolin.mtstv.common.posters2.presenter

import android.view.ViewGroup
import atv.version.mts.R
import org.koin.java.KoinJavaComponent
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import ru.telvolin.mtstv.common.cards.presenters.BaseTvPresenter
import ru.telvolin.mtstv.common.posters2.presenter.loading.LoadingItem
import ru.telvolin.mtstv.common.posters2.view.PlaybillCardLayoutView
import ru.telvolin.mtstv.common.posters2.view.viewmodel.PlaybillCardDelayBindParameters
import ru.telvolin.mtstv.common.ui.CardTrackingInfo
import ru.telvolin.mtstv.core.view_utils.ImageType
import ru.telvolin.mtstv.core.view_utils.VisibilityTracker
import ru.telvolin.mtstv.huawei.api.data.entity.ParentControlRating
import ru.telvolin.mtstv.huawei.api.data.entity.tv.NowAtTvModel
import ru.telvolin.mtstv.huawei.api.data.entity.tv.TvProgramModel
import ru.telvolin.mtstv.huawei.api.domain.model.ShelfItemProgram
import ru.telvolin.mtstv.huawei.api.domain.model.common.ProgramCommonModel
import ru.telvolin.mtstv.huawei.api.domain.usecase.ParentControlUseCase

class NowAtTvPresenter : BaseTvPresenter(), KoinComponent {
    /**
     * Set from outside after construction. While it is null, every card is built with
     * ParentControlRating.DISABLED.
     */
    var parentUseCase: ParentControlUseCase? = null
    /**
     * Optional. While it is null, cards are neither added to nor removed from tracking.
     */
    var visibilityTracker: VisibilityTracker? = null

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(
            PlaybillCardLayoutView(parent.context, playbillPostersExecutor = glideExecutor).apply {
                alwaysUseSelectListener = false
                // The view is focusable in both focus modes, so D-pad navigation and touch can
                // both move focus onto it.
                isFocusable = true
                isFocusableInTouchMode = true
            },
        )
    }

    /**
     * Resolves dependencies from the global Koin instance through KoinJavaComponent, not from a
     * scoped container.
     */
    override fun getKoin(): Koin = KoinJavaComponent.getKoin()

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        val card = viewHolder.view as PlaybillCardLayoutView

        // The method returns before the request is built and before tracking, so a loading
        // placeholder is never tracked or bound.
        if (item is LoadingItem) {
            card.startShimmer()
            return
        }

        // Both branches use the focused playbill dimensions. Any other item type gives null, and
        // the logo load and delayBind further down are then skipped.
        val request = when (item) {
            is NowAtTvModel -> item.buildPlaybillBindRequest(viewHolder, parentUseCase?.getCurrentParentalControlRating() ?: ParentControlRating.DISABLED)
            is ShelfItemProgram -> {
                val resources = viewHolder.view.context.resources
                BaseTvPresenter.buildPlaybillBindRequest(
                    item,
                    parentUseCase?.getCurrentParentalControlRating() ?: ParentControlRating.DISABLED,
                    viewHolder,
                    resources.getDimensionPixelOffset(R.dimen.playbill_poster_width_focused_new),
                    resources.getDimensionPixelOffset(R.dimen.playbill_poster_height_focused_new),
                )
            }
            else -> null
        }

        // This check is separate from the request branch, so any ProgramCommonModel is tracked
        // even when no request was built. cardId fills both cardId and cardGlobalId.
        if (item is ProgramCommonModel) {
            visibilityTracker?.addView(
                viewHolder.view,
                CardTrackingInfo(
                    cardId = item.cardId,
                    cardGlobalId = item.cardId,
                    cardName = item.title,
                    shelfId = item.shelfId,
                    shelfName = item.shelfName,
                    channelCardName = item.channelName,
                    channelCardId = item.channelId,
                    channelCardGid = item.channelGid,
                ),
            )
        }

        // The channel logo load starts before the delayed bind of the rest of the card.
        if (request != null) {
            card.loadLogo(request.channelLogoUrl)
            card.delayBind(request)
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        (viewHolder.view as PlaybillCardLayoutView).clearViews()
        visibilityTracker?.removeView(viewHolder.view)
        super.onUnbindViewHolder(viewHolder)
    }

    /**
     * Builds the bind parameters for a NowAtTvModel. The background URL is sized to the focused
     * poster, the program fields are copied into a TvProgramModel, and the channel icon, the
     * rating as text and the current parental rating are added.
     */
    private fun NowAtTvModel.buildPlaybillBindRequest(
        viewHolder: ViewHolder,
        parentalControlRating: ParentControlRating,
    ): PlaybillCardDelayBindParameters {
        val resources = viewHolder.view.context.resources
        val playbillWidth = resources.getDimensionPixelOffset(R.dimen.playbill_poster_width_focused_new)
        val playbillHeight = resources.getDimensionPixelOffset(R.dimen.playbill_poster_height_focused_new)
        val vodWidth = resources.getDimensionPixelSize(R.dimen.vod_card_width)
        val vodHeight = resources.getDimensionPixelSize(R.dimen.vod_card_height)
        // A program image URL equal to "loading" is passed through unchanged. Any other URL is
        // rewritten by ImageType to request an image of playbillWidth × playbillHeight pixels.
        val imageBackgroundUrl =
            if (this.programImageUrl == "loading") this.programImageUrl else ImageType.buildCustomSizeUrlFromPx(playbillWidth, playbillHeight, this.programImageUrl)
        // The TvProgramModel keeps the unresized programImageUrl with isFullImageUrl = true, while
        // the sized URL is passed separately as imageBackgroundUrl.
        return PlaybillCardDelayBindParameters(
            TvProgramModel(
                this.programImageUrl,
                this.iconUrl,
                this.name,
                this.startTime,
                this.endTime,
                this.shelfId,
                this.shelfName,
                isFullImageUrl = true,
                this.isBookmark,
                this.bookmarkTime,
            ),
            imageBackgroundUrl,
            this.channel.icon,
            this.rating.toString(),
            parentalControlRating,
        )
    }

    companion object
}
