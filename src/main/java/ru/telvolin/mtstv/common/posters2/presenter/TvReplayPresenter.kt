/*
 * Renders TV replay and shelf program cards in a Leanback row. onCreateViewHolder builds a
 * focusable PlaybillCardLayoutView and hands it glideExecutor for loading posters.
 * onBindViewHolder turns a TvReplayModel or ShelfItemProgram into bind parameters sized to the
 * focused poster dimensions. It registers any ProgramCommonModel with the visibility tracker, then
 * loads the logo and delay-binds the card. onUnbindViewHolder clears the view and unregisters it,
 * so each bind is paired with one unbind. Both public fields are assigned from outside and may
 * stay null.
 */
package ru.telvolin.mtstv.common.posters2.presenter

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import atv.version.mts.R
import org.koin.java.KoinJavaComponent
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import ru.telvolin.mtstv.common.cards.presenters.BaseTvPresenter
import ru.telvolin.mtstv.common.posters2.view.PlaybillCardLayoutView
import ru.telvolin.mtstv.common.posters2.view.viewmodel.PlaybillCardDelayBindParameters
import ru.telvolin.mtstv.common.ui.CardTrackingInfo
import ru.telvolin.mtstv.core.view_utils.ImageType
import ru.telvolin.mtstv.core.view_utils.VisibilityTracker
import ru.telvolin.mtstv.huawei.api.data.entity.ParentControlRating
import ru.telvolin.mtstv.huawei.api.data.entity.tv.TvProgramModel
import ru.telvolin.mtstv.huawei.api.data.entity.tv.TvReplayModel
import ru.telvolin.mtstv.huawei.api.domain.model.ShelfItemProgram
import ru.telvolin.mtstv.huawei.api.domain.model.common.ProgramCommonModel
import ru.telvolin.mtstv.huawei.api.domain.usecase.ParentControlUseCase

class TvReplayPresenter : BaseTvPresenter(), KoinComponent {
    /**
     * Optional; while null, every card is bound with ParentControlRating.DISABLED.
     */
    var parentUseCase: ParentControlUseCase? = null
    /**
     * Optional; while null, cards are neither added to nor removed from visibility tracking.
     */
    var visibilityTracker: VisibilityTracker? = null

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        // Focus is enabled in both key and touch mode so the row's selection can land on the card.
        val view = PlaybillCardLayoutView(parent.context, playbillPostersExecutor = glideExecutor).apply {
            alwaysUseSelectListener = false
            isFocusable = true
            isFocusableInTouchMode = true
        }
        return Presenter.ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        val view = viewHolder.view as PlaybillCardLayoutView

        // Any other item type yields null, so no logo or poster is bound, though tracking below
        // still runs if the item is a ProgramCommonModel.
        val bindRequest = when {
            item is TvReplayModel -> {
                val resources = viewHolder.view.context.resources
                val currentParentalControlRating =
                    parentUseCase?.getCurrentParentalControlRating() ?: ParentControlRating.DISABLED
                // The poster URL uses the focused-size dimensions, truncated to whole pixels by
                // getDimensionPixelOffset.
                val programRealWidth = resources.getDimensionPixelOffset(
                    R.dimen.playbill_poster_width_focused_new
                )
                val programRealHeight = resources.getDimensionPixelOffset(
                    R.dimen.playbill_poster_height_focused_new
                )
                resources.getDimensionPixelSize(R.dimen.vod_card_width)
                resources.getDimensionPixelSize(R.dimen.vod_card_height)
                val imageSize = ImageType.buildCustomSizeUrlFromPx(
                    programRealWidth,
                    programRealHeight,
                    item.programImageUrl,
                )
                // The replay is wrapped in a TvProgramModel with isLive false, and its channel
                // logo is used as the program icon.
                val shelfItem = TvProgramModel(
                    programImageUrl = item.programImageUrl,
                    programIconUrl = item.channelLogoUrl,
                    name = item.programName,
                    startTime = item.startTime,
                    endTime = item.endTime,
                    isLive = false,
                )
                // ratingId is the channel's numeric rating as a string; with no channel or no
                // rating it becomes "0".
                PlaybillCardDelayBindParameters(
                    data = shelfItem,
                    posterUrl = imageSize,
                    channelLogoUrl = item.channelLogoUrl,
                    ratingId = item.channel?.numericChannelRating?.toString() ?: "0",
                    parentControlRating = currentParentalControlRating,
                )
            }

            item is ShelfItemProgram -> {
                val resources = viewHolder.view.context.resources
                val currentParentalControlRating =
                    parentUseCase?.getCurrentParentalControlRating() ?: ParentControlRating.DISABLED
                // Shelf programs use buildPlaybillBindRequest with the same focused dimensions and
                // parental rating fallback as the replay branch.
                buildPlaybillBindRequest(
                    item = item,
                    parentControl = currentParentalControlRating,
                    viewHolder = viewHolder,
                    width = resources.getDimensionPixelOffset(R.dimen.playbill_poster_width_focused_new),
                    height = resources.getDimensionPixelOffset(R.dimen.playbill_poster_height_focused_new)
                )
            }

            else -> null
        }

        // Tracking does not depend on bindRequest, and cardId fills both the card id and the
        // global id.
        if (item is ProgramCommonModel) {
            visibilityTracker?.addView(
                view = viewHolder.view,
                trackingInfo = CardTrackingInfo(
                    cardId = item.cardId,
                    cardGlobalId = item.cardId,
                    cardName = item.title,
                    shelfId = item.shelfId,
                    shelfName = item.shelfName,
                    channelCardName = item.channelName,
                    channelCardId = item.channelId,
                    channelCardGid = item.channelGid,
                )
            )
        }

        // The logo and the delayed bind both come from the same parameters.
        bindRequest?.let {
            view.loadLogo(it.channelLogoUrl)
            view.delayBind(it)
        }
    }

    /**
     * Koin is resolved from the global KoinJavaComponent context.
     */
    override fun getKoin(): Koin = KoinJavaComponent.getKoin()

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        val view = viewHolder.view as PlaybillCardLayoutView
        // The card is cleared and dropped from tracking before the base unbind runs, so a recycled
        // view carries no old content or tracking entry.
        view.clearViews()
        visibilityTracker?.removeView(view)
        super.onUnbindViewHolder(viewHolder)
    }
}
