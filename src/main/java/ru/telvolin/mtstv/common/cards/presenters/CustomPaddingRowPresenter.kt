/*
 * Presents leanback list rows whose grid paddings are taken from dimension resources, swapping the
 * top and bottom paddings as the row gains or loses selection. The nullable paddings are applied
 * when the row view is created, and the four resource ids from the secondary constructor, when
 * present, then override all four sides. Rows with a shelf header are registered with the
 * visibility tracker on bind and unregistered on unbind. A fill row gets a bottom margin on its
 * grid, and every other row has that margin reset.
 */
package ru.telvolin.mtstv.common.cards.presenters

import android.content.res.Resources
import android.view.ViewGroup

import androidx.leanback.widget.ListRowView
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter

import ru.telvolin.mtstv.common.utils.setMarginsDp

import ru.telvolin.mtstv.common.posters2.presenter.CustomListRowPresenter
import ru.telvolin.mtstv.common.posters2.presenter.FillRow
import ru.telvolin.mtstv.common.posters2.presenter.ShelfHeaderItem
import ru.telvolin.mtstv.common.ui.ShelfTrackingInfo
import ru.telvolin.mtstv.core.view_utils.VisibilityTracker

/**
 * Row paddings are dimension resources (0 is no padding). A null value keeps the grid view's current padding on that side. The
 * selected paddings change only top and bottom, and only while the row is selected.
 */
open class CustomPaddingRowPresenter(focusZoomFactor: Int, useFocusDimmer: Boolean,
                                     val visibilityTracker: VisibilityTracker? = null,
                                     val rowPaddingLeft: Int? = null,
                                     val rowPaddingRight: Int? = null,
                                     val rowPaddingTop: Int? = null,
                                     val rowPaddingBottom: Int? = null,
                                     val rowSelectedPaddingTop: Int? = null,
                                     val rowSelectedPaddingBottom: Int? = null,
) : CustomListRowPresenter(focusZoomFactor, useFocusDimmer) {

    /** Dimension resources of the left, top, right and bottom paddings; 0 gives no padding on that side. */
    private var paddingIds: IntArray? = null

    /**
     * Takes the ids in left, top, bottom, right order but stores them as left, top, right, bottom
     * to match setPadding. It passes no tracker and no nullable paddings, so selection changes
     * leave these rows' padding as created.
     */
    constructor(
        focusZoomFactor: Int,
        useFocusDimmer: Boolean,
        paddingLeftId: Int,
        paddingTopId: Int,
        paddingBottomId: Int,
        paddingRightId: Int,
    ) : this(focusZoomFactor, useFocusDimmer) {
        paddingIds = intArrayOf(paddingLeftId, paddingTopId, paddingRightId, paddingBottomId)
    }

    /**
     * Turns off the default list select effect for these rows.
     */
    override fun isUsingDefaultListSelectEffect(): Boolean {
        return false
    }

    /**
     * Turns off the default row shadow.
     */
    override fun isUsingDefaultShadow(): Boolean {
        return false
    }

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        initStatics(parent.context)
        val rootView = ListRowView(parent.context)
        val gridView = rootView.gridView
        val resources = gridView.context.resources
        // Tells the RecyclerView that adapter changes do not alter its own size.
        gridView.setHasFixedSize(true)
        // A negative spacing leaves the grid's own spacing in place.
        if (verticalSpacing >= 0) {
            gridView.setVerticalSpacing(verticalSpacing)
        }
        if (horizontalSpacing >= 0) {
            gridView.setHorizontalSpacing(horizontalSpacing)
        }
        // The dimension is truncated to whole px.
        val paddingTop = (rowPaddingTop?.dpToPx(resources) ?: gridView.paddingTop).toInt()
        // A null side keeps the grid's current padding; for example, a null bottom with a current
        // 16 px stays 16 px.
        val paddingBottom = (rowPaddingBottom?.dpToPx(resources) ?: gridView.paddingBottom).toInt()
        val paddingLeft = (rowPaddingLeft?.dpToPx(resources) ?: gridView.paddingLeft).toInt()
        val paddingRight = (rowPaddingRight?.dpToPx(resources) ?: gridView.paddingRight).toInt()
        gridView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        // getDimensionPixelSize rounds where the lines above truncate, so a 10.6 px dimension
        // becomes 11 here but would be 10 above.
        paddingIds?.map { id -> if (id == 0) 0 else resources.getDimensionPixelSize(id) }?.let { (left, top, right, bottom) ->
            gridView.setPadding(left, top, right, bottom)
        }
        return CustomListRowPresenter.ViewHolder(rootView, gridView, this)
    }

    /**
     * The row's left and right paddings are never changed here.
     */
    override fun onRowViewSelected(holder: RowPresenter.ViewHolder, selected: Boolean) {
        super.onRowViewSelected(holder, selected)
        val vh = holder as CustomListRowPresenter.ViewHolder
        val gridView = vh.gridView
        val resources = gridView.context.resources
        // Chosen by the holder's isSelected state. If both the selected and the normal top padding
        // are null, the top padding never changes.
        val paddingTop = if (vh.isSelected) {
            (rowSelectedPaddingTop?.dpToPx(resources) ?: gridView.paddingTop).toInt()
        } else {
            (rowPaddingTop?.dpToPx(resources) ?: gridView.paddingTop).toInt()
        }
        val paddingBottom = if (vh.isSelected) {
            (rowSelectedPaddingBottom?.dpToPx(resources) ?: gridView.paddingBottom).toInt()
        } else {
            (rowPaddingBottom?.dpToPx(resources) ?: gridView.paddingBottom).toInt()
        }
        // Left and right keep whatever values were set when the row view was created.
        gridView.setPadding(gridView.paddingLeft, paddingTop, gridView.paddingRight, paddingBottom)
    }

    override fun onBindRowViewHolder(holder: RowPresenter.ViewHolder, item: Any) {
        super.onBindRowViewHolder(holder, item)
        // Only Row items whose header is a ShelfHeaderItem are tracked, by shelf id, name and
        // type.
        if (item is Row) {
            val header = item.headerItem
            (header as? ShelfHeaderItem)?.let { headerItem ->
                visibilityTracker?.addView(holder.view, ShelfTrackingInfo(headerItem.shelfId, headerItem.name, headerItem.shelfType))
            }
        }
        // The fill row gets a fixed bottom margin
        if (item is FillRow) (holder as CustomListRowPresenter.ViewHolder).gridView.setMarginsDp(bottom = 63)
        else (holder as CustomListRowPresenter.ViewHolder).gridView.setMarginsDp(bottom = 0)
    }

    /**
     * Unregisters the row before the parent unbinds it, pairing with the registration in
     * onBindRowViewHolder.
     */
    override fun onUnbindRowViewHolder(holder: RowPresenter.ViewHolder) {
        visibilityTracker?.removeView(holder.view)
        super.onUnbindRowViewHolder(holder)
    }

    /**
     * The size of the dimension resource this id names, in px; 0 names no resource and is no padding.
     */
    private fun Int.dpToPx(resources: Resources): Float =
        if (this == 0) 0f else resources.getDimension(this)
}
