/*
 * A base for leanback presenters of VOD cards. Its companion turns a VodItem into delayed-bind
 * parameters, with a poster URL sized to the caller's pixel dimensions and defaults for missing
 * fields. Unbinding resets each card view.
 */
package ru.telvolin.mtstv.common.cards.presenters

import androidx.leanback.widget.Presenter
import atv.version.mts.R
import ru.telvolin.mtstv.common.cards.ClearViewCard
import ru.telvolin.mtstv.common.posters2.view.VodCardDelayBindParameters
import ru.telvolin.mtstv.core.view_utils.ImageType
import ru.telvolin.mtstv.huawei.api.data.entity.ParentControlRating
import ru.telvolin.mtstv.huawei.api.domain.model.video.vod.VodItem

abstract class BaseVodCardPresenter : Presenter() {

    companion object {
        fun buildVodBindRequest(
            item: VodItem,
            parentControl: ParentControlRating,
            viewHolder: ViewHolder,
            width: Int?,
            height: Int?
        ): VodCardDelayBindParameters {
            val res = viewHolder.view.context.resources
            val desiredWidth = res.getDimensionPixelSize(R.dimen.vod_card_width)
            val desiredHeight = res.getDimensionPixelSize(R.dimen.vod_card_height)
            // Both width and height must be non-null, because !! throws otherwise; the URL is
            // sized to exactly these values.
            val imageUrl = ImageType.buildCustomSizeUrlFromPx(width!!, height!!, item.imageUrl)
            // Missing logos and rating become empty values and a missing progress becomes 0, so
            // these parameter fields are never null.
            return VodCardDelayBindParameters(
                id = item.id,
                posterUrl = imageUrl,
                logos = item.cinemaLogos.orEmpty(),
                ratingId = item.ratingId.orEmpty(),
                progress = item.progress ?: 0,
                parentControlRating = parentControl
            )
        }
    }

    /**
     * Each view bound here must be a ClearViewCard. It is cleared and deselected so a recycled
     * card starts without the previous item's state.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        val clearViewCard = viewHolder.view as ClearViewCard
        clearViewCard.clearViews()
        clearViewCard.isSelected = false
    }
}
