/*
 * Presenter that shows a ProgramCardModel as an ImageCardView with the program's picture and name.
 * The picture URL is sized from pixel dimensions and loaded with Glide. Unbinding clears that load
 * so recycled cards don't keep stale images.
 */
package ru.telvolin.mtstv.common.cards.presenters

import android.view.ContextThemeWrapper
import android.view.ViewGroup
import androidx.leanback.widget.ImageCardView
import androidx.leanback.widget.Presenter
import atv.version.mts.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import ru.telvolin.epg_domain.model.ProgramCardModel
import ru.telvolin.mtstv.core.view_utils.GlideRequests
import ru.telvolin.mtstv.core.view_utils.ImageType
import com.bumptech.glide.request.target.Target
import ru.telvolin.mtstv.core.view_utils.clearGlide

class ProgramItemPresenter : Presenter() {

    /**
     * The theme wrapper styles every card this presenter creates with NowAtTvCardCompleteTheme.
     */
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = ProgramViewHolder(
        ImageCardView(
            ContextThemeWrapper(parent.context, R.style.NowAtTvCardCompleteTheme)
        )
    )

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        val mainProgram = item as ProgramCardModel
        // A null picture URL is passed on as an empty string.
        val url = mainProgram.pictureUrl ?: ""
        with(viewHolder as ProgramViewHolder) {
            val height = itemView.context.resources.getDimensionPixelSize(R.dimen.program_image_height)
            val width = itemView.context.resources.getDimensionPixelSize(R.dimen.now_at_tv_image_width)
            // Width and height are already in pixels here, unlike the dp-based builder used for
            // the channel cards.
            val pictureUrl = ImageType.buildCustomSizeUrlFromPx(width, height, url)
            (Glide.with(view.context) as GlideRequests).load(pictureUrl)
                .apply(RequestOptions().fitCenter().format(DecodeFormat.PREFER_ARGB_8888).override(Target.SIZE_ORIGINAL))
                .placeholder(R.drawable.poster_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(itemView.mainImageView)
            itemView.contentText = mainProgram.programName
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        (viewHolder.view as ImageCardView).mainImageView.clearGlide()
    }

    class ProgramViewHolder(val itemView: ImageCardView) : ViewHolder(itemView)
}
