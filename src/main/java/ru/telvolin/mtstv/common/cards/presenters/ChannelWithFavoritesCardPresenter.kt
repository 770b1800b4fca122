/*
 * Binds channel cards in a leanback row, accepting a shelf channel, a favourite, a UI channel or a
 * playable channel and reducing each to the same ChannelData. Each bind reads the current parental
 * control rating, hands the data to the card view's delayed bind together with the optional draw
 * and image load trackers, and registers the card with the visibility tracker. Unbinding clears
 * the card and unregisters it, so every tracked bind is matched on recycle. Loading placeholders
 * are neither bound nor tracked.
 */
package ru.telvolin.mtstv.common.cards.presenters

import android.view.ViewGroup

import androidx.leanback.widget.Presenter

import ru.telvolin.epg_domain.model.FavoriteTvModel
import ru.telvolin.mtstv.common.posters2.presenter.loading.LoadingItem
import ru.telvolin.mtstv.common.posters2.view.ChannelWithFavoritesCardLayoutView
import ru.telvolin.mtstv.common.posters2.view.viewmodel.ChannelData
import ru.telvolin.mtstv.common.ui.CardTrackingInfo
import ru.telvolin.mtstv.core.perf_metrics.api.helpers.load_tracker.LoadTrackerProvider
import ru.telvolin.mtstv.core.view_utils.VisibilityTracker
import ru.telvolin.mtstv.huawei.api.data.entity.ParentControlRating
import ru.telvolin.mtstv.huawei.api.domain.model.ShelfItemChannel
import ru.telvolin.mtstv.huawei.api.domain.usecase.ParentControlUseCase
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.elsavo.common_api.entity.channel.ChannelForUi

class ChannelWithFavoritesCardPresenter(
    val drawLoadTrackerProvider: LoadTrackerProvider? = null,
    val imageLoadTrackerProvider: LoadTrackerProvider? = null
) : BaseTvPresenter() {

    /**
     * Read on every bind; while null, cards get ParentControlRating.DISABLED. A change affects
     * only cards bound afterwards.
     */
    var parentUseCase: ParentControlUseCase? = null
    /**
     * While null, cards are bound but never registered or unregistered for visibility tracking.
     */
    var visibilityTracker: VisibilityTracker? = null

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        // A holder whose view is not this card type is skipped silently, with no bind and no
        // tracking.
        val view = viewHolder.view as? ChannelWithFavoritesCardLayoutView ?: return
        // Any item type outside these branches throws IllegalArgumentException carrying the item's
        // simple class name.
        when (item) {
            is ShelfItemChannel -> {
                // The shelf item's ageRestriction is converted with toInt to fill the numeric age.
                val bindRequest = ChannelData(
                    name = item.title,
                    number = item.channelNumber,
                    logo = item.imageUrl,
                    age = item.ageRestriction.toInt(),
                    parentalControl = parentUseCase?.getCurrentParentalControlRating() ?: ParentControlRating.DISABLED,
                    blocked = item.isBlocked,
                    isFavorite = item.isFavorite
                ).let {
                    // Wraps the channel data with this presenter and the holder before it reaches
                    // the view.
                    buildChannelBindRequest(presenter = this, item = it, viewHolder = viewHolder)
                }
                // The trackers are passed as null when their providers are absent.
                view.delayBind(bindRequest, drawLoadTrackerProvider?.flowLoadTracker, imageLoadTrackerProvider?.flowLoadTracker)
                // Only the shelf and channel fields carry data; the card id, global id and name
                // are left empty.
                visibilityTracker?.addView(view, CardTrackingInfo(cardId = "", cardGlobalId = "", cardName = "", shelfId = item.shelfId, shelfName = item.shelfName, channelCardId = item.channelId, channelCardGid = item.gid, channelCardName = item.title))
            }
            is FavoriteTvModel -> {
                // Everything shown comes from the favourite's nested channel.
                val data = item.channel
                val bindRequest = ChannelData(
                    name = data.name,
                    number = data.number,
                    logo = data.iconWithBackground,
                    age = data.numericChannelRating,
                    parentalControl = parentUseCase?.getCurrentParentalControlRating() ?: ParentControlRating.DISABLED,
                    blocked = data.isBlocked,
                    isFavorite = data.isFavorite
                ).let {
                    buildChannelBindRequest(presenter = this, item = it, viewHolder = viewHolder)
                }
                view.delayBind(bindRequest, drawLoadTrackerProvider?.flowLoadTracker, imageLoadTrackerProvider?.flowLoadTracker)
                // A missing shelf id or name is tracked as an empty string, and the numeric id is
                // tracked as text.
                visibilityTracker?.addView(view, CardTrackingInfo(cardId = "", cardGlobalId = "", cardName = "", shelfId = data.shelfId ?: "", shelfName = data.shelfName ?: "", channelCardId = data.id.toString(), channelCardGid = data.epgId, channelCardName = data.name))
            }
            is ChannelForUi -> {
                // Converted first so a UI channel is mapped exactly like the ChannelForPlaying
                // branch below.
                val data = ChannelForPlaying.fromChannelForUi(item)
                val bindRequest = ChannelData(
                    name = data.name,
                    number = data.number,
                    logo = data.iconWithBackground,
                    age = data.numericChannelRating,
                    parentalControl = parentUseCase?.getCurrentParentalControlRating() ?: ParentControlRating.DISABLED,
                    blocked = data.isBlocked,
                    isFavorite = data.isFavorite
                ).let {
                    buildChannelBindRequest(presenter = this, item = it, viewHolder = viewHolder)
                }
                view.delayBind(bindRequest, drawLoadTrackerProvider?.flowLoadTracker, imageLoadTrackerProvider?.flowLoadTracker)
                visibilityTracker?.addView(view, CardTrackingInfo(cardId = "", cardGlobalId = "", cardName = "", shelfId = data.shelfId ?: "", shelfName = data.shelfName ?: "", channelCardId = data.id.toString(), channelCardGid = data.epgId, channelCardName = data.name))
            }
            is LoadingItem -> {
                // no action needed
            }
            is ChannelForPlaying -> {
                val bindRequest = ChannelData(
                    name = item.name,
                    number = item.number,
                    logo = item.iconWithBackground,
                    age = item.numericChannelRating,
                    parentalControl = parentUseCase?.getCurrentParentalControlRating() ?: ParentControlRating.DISABLED,
                    blocked = item.isBlocked,
                    isFavorite = item.isFavorite
                ).let {
                    buildChannelBindRequest(presenter = this, item = it, viewHolder = viewHolder)
                }
                view.delayBind(bindRequest, drawLoadTrackerProvider?.flowLoadTracker, imageLoadTrackerProvider?.flowLoadTracker)
                visibilityTracker?.addView(view, CardTrackingInfo(cardId = "", cardGlobalId = "", cardName = "", shelfId = item.shelfId ?: "", shelfName = item.shelfName ?: "", channelCardId = item.id.toString(), channelCardGid = item.epgId, channelCardName = item.name))
            }
            else -> throw IllegalArgumentException("This view can display only Channels " + item.javaClass.simpleName)
        }
    }

    /**
     * Cards are created here without data; content arrives only through delayBind in
     * onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val view = ChannelWithFavoritesCardLayoutView(parent.context).apply {
            alwaysUseSelectListener = false
            // Focusable in both modes so the card can take focus in the leanback grid.
            isFocusable = true
            isFocusableInTouchMode = true
        }
        return Presenter.ViewHolder(view)
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        val view = viewHolder.view as ChannelWithFavoritesCardLayoutView
        // Clears the recycled card's content and drops its tracking entry before the holder is
        // reused for another item.
        view.clearViews()
        visibilityTracker?.removeView(view)
        super.onUnbindViewHolder(viewHolder)
    }

    companion object {
        /** The card presenter of one row, with the row's parental control and trackers. */
        fun presenterForRow(
            parentUseCase: ParentControlUseCase? = null,
            visibilityTracker: VisibilityTracker? = null,
            drawLoadTrackerProvider: LoadTrackerProvider? = null,
            imageLoadTrackerProvider: LoadTrackerProvider? = null,
        ): ChannelWithFavoritesCardPresenter =
            ChannelWithFavoritesCardPresenter(drawLoadTrackerProvider, imageLoadTrackerProvider).also {
                // The use case and tracker are mutable properties rather than constructor
                // parameters, so they are assigned after construction.
                it.parentUseCase = parentUseCase
                it.visibilityTracker = visibilityTracker
            }
    }
}
