/*
 * Presents a row of banners that moves its selection forward by one item every autoScrollTime
 * milliseconds while the row is selected. Binding restores a saved start position, or a position
 * far from zero, and installs a selection listener. Each selection change reschedules a single
 * pending Runnable on the grid. Unbinding removes that Runnable, saves the position and clears the
 * grid and adapter references. Only one gridView and gridAdapter are held at a time, so
 * auto-scroll follows the most recently bound row.
 */
package ru.telvolin.mtstv.common.cards.presenters

import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.ShadowOverlayHelper
import androidx.recyclerview.widget.RecyclerView
import atv.version.mts.R
import ru.telvolin.mtstv.common.banners.CyclicalAdapter
import ru.telvolin.mtstv.common.posters2.presenter.CustomListRowPresenter
import ru.telvolin.mtstv.common.posters2.presenter.loading.LoadingItem

class BannersRowPresenter(
    cornerRadius: Int? = null,
    autoScrollTime: Long,
) : CustomPaddingRowPresenter(
        FocusHighlight.ZOOM_FACTOR_MEDIUM,
        false,
        rowPaddingTop = R.dimen.row_new_padding_top_main,
        rowPaddingBottom = R.dimen.row_header_new_padding_bottom_banners
    ) {
    /**
     * Not changed in this class; while it is false, selection changes do not schedule the next
     * step.
     */
    internal var isRowSelected = false
    internal var gridView: HorizontalGridView? = null
    private var gridAdapter: CyclicalAdapter? = null

    private var autoScrollTime = 0L
    private var cornerRadius: Int? = null

    init {
        this.cornerRadius = cornerRadius
        this.autoScrollTime = autoScrollTime
        setShadowEnabled(false)
    }

    /**
     * Bind ViewHolder to a row. Row events listener is set here.
     *
     * @param rowViewHolder row ViewHolder to bind.
     * @param item          Object representing the row data.
     */
    override fun onBindRowViewHolder(rowViewHolder: RowPresenter.ViewHolder, item: Any) {
        super.onBindRowViewHolder(rowViewHolder, item)
        val adapter = (item as ListRow).adapter as CyclicalAdapter
        // The start sits far from position 0 at a multiple of the real item count; for example, 4
        // real banners give 4000.
        val initialPosition = adapter.realItemsSize * 1000
        val holder = rowViewHolder as CustomListRowPresenter.ViewHolder
        // A position stored for this row in savedPositions is used instead when it is an Int.
        val position = savedPositions[item] as? Int ?: initialPosition
        gridView = holder.gridView.apply {
            selectedPosition = position
            tag = item
        }
        gridAdapter = adapter
        gridView?.setOnChildViewHolderSelectedListener(object : OnChildViewHolderSelectedListener() {
            override fun onChildViewHolderSelected(
                parent: RecyclerView?,
                child: RecyclerView.ViewHolder?,
                position: Int,
                subposition: Int
            ) {
                super.onChildViewHolderSelected(parent, child, position, subposition)
                // если на row фокуса нет, то и автоскрол нафиг не нужен
                if (!isRowSelected) {
                    return
                }
                // Every selection change restarts the delay, whether the user or
                // selectNextItemRunnable moved it, so the next step comes autoScrollTime after the
                // latest change.
                runAutoScroll()
            }
        })
        // The first step is scheduled at bind without checking isRowSelected; later steps depend
        // on the listener's check.
        runAutoScroll()
    }

    override fun onUnbindRowViewHolder(rowViewHolder: RowPresenter.ViewHolder) {
        val holder = rowViewHolder as CustomListRowPresenter.ViewHolder
        // The pending step is removed first. The position is then saved while the holder is still
        // bound, and only after that are the references the Runnable reads cleared.
        holder.view?.removeCallbacks(selectNextItemRunnable)
        saveSelectedPosition(holder)
        gridView = null
        gridAdapter = null
        super.onUnbindRowViewHolder(holder)
    }

    internal fun runAutoScroll() {
        val adapter = gridAdapter
        // Nothing is scheduled while the first adapter item is a loading placeholder. A missing or
        // empty adapter still schedules, and the Runnable itself returns early if the grid or
        // adapter is gone.
        if (adapter != null && adapter.size() > 0) {
            val isLoadingItem = adapter[0] is LoadingItem
            if (isLoadingItem) {
                return
            }
        }

        // Removing before posting keeps at most one pending step on the grid, so quick selection
        // changes don't stack extra advances.
        gridView?.removeCallbacks(selectNextItemRunnable)
        gridView?.postDelayed(selectNextItemRunnable, autoScrollTime)
    }

    /**
     * A single stored instance, so removeCallbacks can match it. It reads the fields when it runs,
     * so after unbind has cleared them it does nothing.
     */
    internal val selectNextItemRunnable = Runnable {
        val adapter = gridAdapter
        val grid = gridView
        if (adapter == null || grid == null) return@Runnable
        val currentPosition = grid.selectedPosition
        // For example, 4000 becomes 4001. This selection change reaches the listener above, which
        // schedules the following step.
        grid.selectedPosition = currentPosition + 1
    }

    /**
     * Rounded corners are applied only when a radius was passed; shadows themselves are turned off
     * in init.
     */
    override fun createShadowOverlayOptions(): ShadowOverlayHelper.Options {
        val options = ShadowOverlayHelper.Options()
        cornerRadius?.let {
            options.roundedCornerRadius(it)
        }
        return options
    }
}
