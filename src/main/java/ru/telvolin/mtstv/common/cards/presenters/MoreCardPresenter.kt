/*
 * Presenter for MoreCardView cards that picks the card's description from the string array
 * more_card_descriptions, based on the class of the MoreCardItem payload. Each payload class maps
 * to a fixed index and to one of four MoreCardView setters, for video, channel, schedule or replay
 * cards. The branches are tested in order and the first match wins. A payload of any other class
 * leaves the view untouched.
 */
package ru.telvolin.mtstv.common.cards.presenters

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import atv.version.mts.R
import ru.telvolin.mtstv.common.cards.MoreCardView
import ru.telvolin.mtstv.common.models.OemNoChannelsCategory
import ru.telvolin.mtstv.common.models.TifChannelCategory
import ru.telvolin.mtstv.common.new_content.NewContentCategory
import ru.telvolin.mtstv.common.replay_tv.TvReplayCategory
import ru.telvolin.mtstv.huawei.api.data.entity.FavoriteTvCategory
import ru.telvolin.mtstv.huawei.api.data.entity.RecommendationCategory
import ru.telvolin.mtstv.huawei.api.data.entity.VodBookmarksCategory
import ru.telvolin.mtstv.huawei.api.data.entity.base.VodType
import ru.telvolin.mtstv.huawei.api.data.entity.tv.AllTvCategory
import ru.telvolin.mtstv.huawei.api.data.entity.tv.NowAtTvCategory
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodCategory

class MoreCardPresenter() : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(MoreCardView(parent.context))
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        val card = item as MoreCardItem
        // A view of another type skips binding silently, while an item that is not a MoreCardItem
        // throws in the cast above.
        val moreCardView = viewHolder.view as? MoreCardView ?: return
        val context = moreCardView.context
        // The indexes used below run from 0 to 9, so the array needs at least ten entries or
        // binding throws.
        val typeList = context.resources.getStringArray(R.array.more_card_descriptions)

        val moreCardType: String?

        if (card.payload is VodCategory) {
            // Series and seasons take entry 1; every other VodType falls back to entry 0.
            moreCardType = when (card.payload.type) {
                VodType.COMMON_SERIES, VodType.SEASON -> typeList[1]
                else -> typeList[0]
            }
            moreCardView.setVodType(moreCardType)
        } else if (card.payload is NewContentCategory) {
            moreCardType = typeList[6]
            moreCardView.setVodType(moreCardType)
        } else if (card.payload is RecommendationCategory) {
            moreCardType = typeList[3]
            moreCardView.setVodType(moreCardType)
        } else if (card.payload is VodBookmarksCategory) {
            moreCardType = typeList[9]
            moreCardView.setVodType(moreCardType)
        } else if (card.payload is AllTvCategory) {
            // The all-channels and favorite-channels categories share entry 2, and both use
            // setChannelType.
            moreCardType = typeList[2]
            moreCardView.setChannelType(moreCardType)
        } else if (card.payload is FavoriteTvCategory) {
            moreCardType = typeList[2]
            moreCardView.setChannelType(moreCardType)
        } else if (card.payload is NowAtTvCategory) {
            moreCardType = typeList[4]
            moreCardView.setPlayBillType(moreCardType)
        } else if (card.payload is TvReplayCategory) {
            moreCardType = typeList[5]
            moreCardView.setReplayType(moreCardType)
        } else if (card.payload is TifChannelCategory) {
            moreCardType = typeList[7]
            moreCardView.setChannelType(moreCardType)
        } else if (card.payload is OemNoChannelsCategory) {
            moreCardType = typeList[8]
            moreCardView.setChannelType(moreCardType)
        }
    }

    /**
     * Unbinding does nothing, so a recycled card keeps whatever text it had until a later bind
     * overwrites it.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {}
}
