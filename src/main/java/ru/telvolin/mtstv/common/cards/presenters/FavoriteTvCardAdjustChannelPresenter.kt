/*
 * Presenter that hands FavoriteTvModel items to FavoriteTvAdjustChannelCardView. Each holder wraps
 * a fresh card, binding delegates to the card's bindView, and unbinding cancels the card's Glide
 * load so a recycled card starts clean.
 */
package ru.telvolin.mtstv.common.cards.presenters

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import ru.telvolin.epg_domain.model.FavoriteTvModel
import ru.telvolin.mtstv.core.view_utils.clearGlide

class FavoriteTvCardAdjustChannelPresenter() : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return FavoriteTvCardAdjustChannelViewHolder(FavoriteTvAdjustChannelCardView(parent.context))
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        with(viewHolder as FavoriteTvCardAdjustChannelViewHolder) {
            val favoriteTvChannelData = item as FavoriteTvModel
            viewHolder.itemView.bindView(favoriteTvChannelData)
        }
    }

    /**
     * Clearing here keeps a late logo load from landing in a card that has already been rebound to
     * another channel.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        val view = viewHolder.view as FavoriteTvAdjustChannelCardView
        view.binding.mainImage.clearGlide()
    }

    class FavoriteTvCardAdjustChannelViewHolder(val itemView: FavoriteTvAdjustChannelCardView) : ViewHolder(itemView)
}
