/*
 * Applies the paging flag from the series model to the column list. It does this only when the
 * flag changes or on the first render. It then swaps the episode start offset between the paged
 * and normal margins and tells ColumnsAdapter to rebind.
 */
package ru.telvolin.feature_content_screen_impl.features.series

import atv.version.mts.R
import com.arkivanov.mvikotlin.core.view.ViewRenderer

internal class PagingVisibilityBinder(private val owner: SeriesDetailsViewImpl) : ViewRenderer<Any> {
    /**
     * Null until the first render, so the first model always applies its margin and paging state.
     */
    private var oldValue: Boolean? = null
    override fun render(model: Any) {
        model as SeriesDetailsView.Model
        val paging = model.pagingVisible
        // Read into a local before the field is overwritten, so the check below compares against
        // the previous render's value.
        val oldValue = oldValue
        this.oldValue = paging
        if (oldValue == null || paging != oldValue) {
            val binding = owner.binding
            // For example, false to true moves the start to the paged margin dimension, and true
            // to false moves it back to the normal one.
            owner.episodesOffset.episodesOffsetStart =
                if (paging) binding.rootView.resources.getDimensionPixelSize(R.dimen.content_screen_episode_paged_start_margin)
                else binding.rootView.resources.getDimensionPixelSize(R.dimen.content_screen_episode_normal_start_margin)

            (binding.columns.adapter as ColumnsAdapter).apply {
                showPaging = paging
                // Rebinds every column so that the new showPaging value takes effect.
                notifyDataSetChanged()
            }
        }
    }

}
