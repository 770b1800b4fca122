package ru.telvolin.feature_navigation

import android.os.Bundle
import android.view.View
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter

/**
 * Rows fragment that tells [topRowSelectionListener] when the selection enters and leaves the
 * first row, so the screen can show or hide its top menu. Every selection goes to [onItemSelected];
 * subclasses that override it report the top row themselves.
 */
open class SelectionListeningRowSupportFragment : RowsSupportFragment() {

    var topRowSelectionListener: TopRowSelectionListener? = null

    /** Adapter index of the row that holds the selection; -1 before the first selection. */
    var currentSelectedRowIndex = -1

    private var isFirstResume = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onItemViewSelectedListener = OnItemViewSelectedListener { itemViewHolder, item, rowViewHolder, row ->
            onItemSelected(itemViewHolder, item, rowViewHolder, row)
        }
    }

    override fun onResume() {
        super.onResume()
        if (isFirstResume) {
            isFirstResume = false
            onFirstResume()
        }
    }

    /** Runs once, on the fragment's first resume. */
    open fun onFirstResume() {}

    open fun onItemSelected(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?,
    ) {
        val rows = adapter ?: return
        val rowIndex = (0 until rows.size()).firstOrNull { rows[it] == row } ?: -1
        if (rowIndex == currentSelectedRowIndex) return
        if (rowIndex == 0) {
            topRowSelectionListener?.onTopRowSelected()
        } else if (currentSelectedRowIndex == 0) {
            topRowSelectionListener?.onTopRowUnselected()
        }
        currentSelectedRowIndex = rowIndex
    }

    interface TopRowSelectionListener {
        fun onTopRowSelected()

        fun onTopRowUnselected()
    }
}
