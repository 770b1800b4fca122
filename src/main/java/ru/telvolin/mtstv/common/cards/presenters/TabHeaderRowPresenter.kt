/*
 * Row presenter for a row of tab cards under a header. It builds on CustomHeaderRowPresenter with
 * fixed header dimensions and one color for both selected and unselected header text. A new row
 * starts with columnSelectedByDefault selected. Whenever a tab child comes through
 * selectChildView, that tab alone among the row's attached children is marked to stay selected.
 */
package ru.telvolin.mtstv.common.cards.presenters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.RowPresenter
import atv.version.mts.R
import ru.telvolin.mtstv.common.posters2.presenter.CustomHeaderRowPresenter
import ru.telvolin.mtstv.common.posters2.presenter.CustomListRowPresenter
import ru.telvolin.mtstv.common.posters2.view.ChannelCategorySmallCardView

class TabHeaderRowPresenter(
    focusZoomFactor: Int,
    useFocusDimmer: Boolean,
    context: Context,
    paddingTop: Int? = null,
    paddingBottom: Int? = null,
    selectedPaddingTop: Int? = null,
    selectedPaddingBottom: Int? = null
) : CustomHeaderRowPresenter(
    focusZoomFactor,
    useFocusDimmer,
    headerPaddingBottom = R.dimen.channel_category_details_header_padding_bottom,
    headerTextSizeRes = R.dimen.channel_category_details_header_text_size,
    headerPaddingTop = R.dimen.channel_category_details_header_padding_top,
    headerSelectedPaddingTop = R.dimen.channel_category_details_header_padding_top,
    headerSelectedTextColor = context.resources.getColor(R.color.new_design_title_focused_text_color, null),
    headerNotSelectedTextColor = context.resources.getColor(R.color.new_design_title_focused_text_color, null),
    paddingTop = paddingTop,
    paddingBottom = paddingBottom,
    selectedPaddingTop = selectedPaddingTop,
    selectedPaddingBottom = selectedPaddingBottom
) {

    /**
     * Column index selected when a row holder is initialized; changing it later only affects rows
     * initialized afterwards.
     */
    var columnSelectedByDefault: Int = 0

    override fun initializeRowViewHolder(rowViewHolder: RowPresenter.ViewHolder) {
        super.initializeRowViewHolder(rowViewHolder)
        (rowViewHolder as CustomListRowPresenter.ViewHolder).gridView.setSelectedPosition(columnSelectedByDefault)
    }

    override fun selectChildView(rowViewHolder: CustomListRowPresenter.ViewHolder, view: View?, selected: Boolean) {
        super.selectChildView(rowViewHolder, view, selected)
        // This runs whether selected is true or false, so the tab passed in last keeps the
        // stay-selected mark.
        if (view is TabView) {
            val gridView: ViewGroup = rowViewHolder.gridView
            // Only children currently attached to the grid are visited. Each child that is a
            // TabView must also be a ChannelCategorySmallCardView, or the cast throws.
            repeat(gridView.childCount) { index ->
                val tabView = gridView.getChildAt(index)
                if (tabView is TabView) {
                    (tabView as ChannelCategorySmallCardView).setStaySelected(tabView == view)
                }
            }
        }
    }

    interface TabView {
        /** Keeps the tab shown as chosen while the focus is on another tab. */
        fun setStaySelected(stay: Boolean)
    }
}
