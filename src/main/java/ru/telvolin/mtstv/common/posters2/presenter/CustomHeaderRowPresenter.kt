/*
 * Makes DefaultHeaderRowPresenter its header presenter and restyles that header when a row gains
 * or loses selection. On each change it sets the title colour, the top padding and the header
 * dock's left padding. Row paddings go straight to CustomPaddingRowPresenter. Header left padding,
 * bottom padding and text size go to the header presenter once, at construction. The remaining
 * header values apply on every selection change.
 */
package ru.telvolin.mtstv.common.posters2.presenter

import androidx.core.content.res.ResourcesCompat
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.RowPresenter
import atv.version.mts.R
import ru.telvolin.mtstv.common.cards.presenters.CustomPaddingRowPresenter
import ru.telvolin.mtstv.core.view_utils.VisibilityTracker
import ru.telvolin.mtstv.common.posters2.utils.getPx

open class CustomHeaderRowPresenter(
        focusZoomFactor: Int = FocusHighlight.ZOOM_FACTOR_NONE,
        useFocusDimmer: Boolean = false,
        visibilityTracker: VisibilityTracker? = null,
        headerPaddingLeft: Int? = null,
        headerPaddingBottom: Int? = null,
        headerTextSizeRes: Int? = null,
        val headerPaddingTop: Int? = null,
        val headerSelectedPaddingTop: Int? = null,
        val headerSelectedTextColor: Int? = null,
        val headerNotSelectedTextColor: Int? = null,
        val headerHeaderContainerPaddingLeft: Int? = null,
        paddingLeft: Int? = null,
        paddingRight: Int? = null,
        paddingTop: Int? = null,
        paddingBottom: Int? = null,
        selectedPaddingTop: Int? = null,
        selectedPaddingBottom: Int? = null
) : CustomPaddingRowPresenter(focusZoomFactor = focusZoomFactor, useFocusDimmer = useFocusDimmer, visibilityTracker = visibilityTracker,
        rowPaddingLeft = paddingLeft,
        rowPaddingRight = paddingRight,
        rowPaddingTop = paddingTop,
        rowPaddingBottom = paddingBottom,
        rowSelectedPaddingTop = selectedPaddingTop,
        rowSelectedPaddingBottom = selectedPaddingBottom
) {
    /**
     * Because the header presenter is set here, every header view holder is a
     * DefaultHeaderRowPresenter.ViewHolder, which the cast below relies on.
     */
    init {
        headerPresenter = DefaultHeaderRowPresenter(headerPaddingLeft, headerPaddingBottom, headerTextSizeRes)
    }

    override fun onRowViewSelected(rowVH: RowPresenter.ViewHolder, selected: Boolean) {
        super.onRowViewSelected(rowVH, selected)
        // Rows without a header view holder keep the styling the superclass gives them.
        if (rowVH.headerViewHolder != null) {
            val headerRowPresenterVH = rowVH.headerViewHolder as DefaultHeaderRowPresenter.ViewHolder
            val headerRoot = headerRowPresenterVH.view
            val context = headerRoot.context
            val resources = context.resources
            val titleView = headerRowPresenterVH.title
            // When the matching constructor value is null, padding stays null and the header's top
            // padding is left as it is.
            val padding: Int?
            if (selected) {
                //развернуто
                //нет паддинга сверху по умолчанию
                padding = headerSelectedPaddingTop
                // Without an explicit colour, the selected and unselected states fall back to the
                // two design colour resources.
                titleView.setTextColor(headerSelectedTextColor ?: ResourcesCompat.getColor(resources, R.color.new_design_title_focused_text_color, null))
            } else {
                //свернуто
                padding = headerPaddingTop
                titleView.setTextColor(headerNotSelectedTextColor ?: ResourcesCompat.getColor(resources, R.color.new_design_title_not_focused_text_color, null))
            }
            // The value is converted through getPx before use. Only the top edge changes; the
            // other three edges keep their current padding.
            padding?.let {
                val topPadding = resources.getPx(it)
                headerRoot.setPadding(
                        headerRoot.paddingLeft,
                        topPadding,
                        headerRoot.paddingRight,
                        headerRoot.paddingBottom
                )
            }
            // The dock's left padding gets the same value whether the row is selected or not.
            headerHeaderContainerPaddingLeft?.let { leftPadding ->
                headerRowPresenterVH.headerDock.let {
                    val paddingLeft = resources.getPx(leftPadding)
                    it.setPadding(
                            paddingLeft,
                            it.paddingTop,
                            it.paddingRight,
                            it.paddingBottom
                    )
                }
            }
        }
    }
}
