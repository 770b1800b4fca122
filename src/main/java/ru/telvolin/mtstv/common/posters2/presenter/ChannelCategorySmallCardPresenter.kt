/*
 * Shows each PlayBillCategory as a small card with its name and a picture loaded through Glide.
 * Items of any other type fail the cast in onBindViewHolder.
 */
package ru.telvolin.mtstv.common.posters2.presenter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.Presenter
import atv.version.mts.R
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import ru.telvolin.epg_domain.model.PlayBillCategory
import ru.telvolin.mtstv.common.posters2.view.ChannelCategorySmallCardView
import ru.telvolin.mtstv.core.view_utils.getGlideOrNull

class ChannelCategorySmallCardPresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return Presenter.ViewHolder(
                ChannelCategorySmallCardView(parent.context)
        )
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) {
        with(viewHolder.view as ChannelCategorySmallCardView) {
            // A null item or any type other than PlayBillCategory throws here.
            val category = item as PlayBillCategory
            val categoryNameTextView = findViewById<TextView>(R.id.categoryName)
            categoryNameTextView.text = category.name
            // A local resource id wins over the picture URL when both are present.
            val categoryPicture = category.resId ?: category.bwPictureUrl
            // When no Glide instance is available, the picture is skipped and only the name is
            // shown.
            context.getGlideOrNull()?.apply {
                // The image loads at its original pixel size with full ARGB_8888 colour and is
                // fitted to center.
                this.load(categoryPicture)
                    ?.apply(RequestOptions().fitCenter().format(DecodeFormat.PREFER_ARGB_8888).override(Target.SIZE_ORIGINAL))
                    ?.into(categoryImageTarget)
            }
            // This replaces any focus listener the view already had with one that does nothing.
            onFocusChangeListener = View.OnFocusChangeListener { _, _ ->  }
        }
    }

    /**
     * Unbinding does nothing, so a Glide request into categoryImageTarget is not cleared here.
     */
    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {}
}
