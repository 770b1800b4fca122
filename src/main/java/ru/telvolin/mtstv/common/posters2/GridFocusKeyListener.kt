/*
 * Steers D-pad focus across a leanback list of rows, each of which holds its own horizontal grid.
 * Up and down change the fragment's selected row and carry the column index into the new row,
 * while left and right step the selection within the current row's grid. Both paths find rows
 * through getRowPresenter, and currentSelectedColumn passes the column from the row being left to
 * the row being entered. Returning true consumes the key, and false leaves it to default focus
 * handling.
 */
package ru.telvolin.mtstv.common.posters2

import android.view.KeyEvent
import android.view.View
import androidx.core.view.get
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.RowPresenter
import ru.telvolin.feature_navigation.SelectionListeningRowSupportFragment
import ru.telvolin.mtstv.common.posters2.presenter.CustomListRowPresenter

/**
 * onlySimilarRows limits vertical moves to rows that share a ListRowPresenter. defaultSelection
 * keeps the target row's own selection instead of the carried column. allowGridVerticalEscape lets
 * key-up and edge presses of up or down pass through.
 */
class GridFocusKeyListener(
    val rowSupportFragment: SelectionListeningRowSupportFragment,
    val onlySimilarRows: Boolean = true,
    val defaultSelection: Boolean = false,
    val allowGridVerticalEscape: Boolean = false
) : View.OnKeyListener {

    /**
     * Scans only the attached children of the vertical grid for the one whose layout position
     * equals row. A row scrolled out of view gives null, and so does a row whose holder is not a
     * CustomListRowPresenter.ViewHolder.
     */
    fun getRowPresenter(row: Int): CustomListRowPresenter.ViewHolder? {
        for (i in 0 until (rowSupportFragment.verticalGridView?.childCount ?: 0)) {
            val rowView = rowSupportFragment.verticalGridView!![i]
            val rowViewHolder = rowSupportFragment.verticalGridView!!.getChildViewHolder(rowView) as ItemBridgeAdapter.ViewHolder
            val rowPresenter = rowViewHolder.presenter as RowPresenter
            if (rowViewHolder.layoutPosition == row) {
                return rowPresenter.getRowViewHolder(rowViewHolder.viewHolder) as? CustomListRowPresenter.ViewHolder
            }
        }
        return null
    }

    /**
     * Column read from the row being left on each vertical move, before the fragment's selection
     * changes.
     */
    var currentSelectedColumn = 0

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                // Example: on row 2 with column 4 selected, up records 4, sets row 1's grid to
                // column 4 unless defaultSelection is set, then selects row 1 in the fragment.
                if (rowSupportFragment.selectedPosition > 0 && event.action == KeyEvent.ACTION_DOWN) {
                    val cur = getRowPresenter(rowSupportFragment.selectedPosition) ?: return true
                    currentSelectedColumn = cur.gridView.selectedPosition
                    val position = rowSupportFragment.selectedPosition - 1
                    if (position >= 0 && position < rowSupportFragment.adapter.size()) {
                        val selectionRow = getRowPresenter(position) ?: return true
                        // A disabled row above blocks the move, and the key is still consumed.
                        if (!selectionRow.view.isEnabled){
                            return true
                        }

                        if (onlySimilarRows) {
                            // Rows built by different list row presenters are left to the default
                            // focus search.
                            if (cur.listRowPresenter != selectionRow.listRowPresenter) {
                                return false
                            }
                        }
                        with(selectionRow.gridView) {
                            selectedPosition = if (defaultSelection)
                                selectedPosition else
                                currentSelectedColumn
                        }
                        rowSupportFragment.setSelectedPosition(position, true)
                        return true
                    }
                    return false
                }
                // Reached on key-up or on the first row; the press is consumed unless vertical
                // escape is allowed.
                return !allowGridVerticalEscape
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                if (rowSupportFragment.selectedPosition < rowSupportFragment.adapter.size() - 1 && event.action == KeyEvent.ACTION_DOWN) {
                    val cur = getRowPresenter(rowSupportFragment.selectedPosition) ?: return true
                    currentSelectedColumn = cur.gridView.selectedPosition
                    val position = rowSupportFragment.selectedPosition + 1
                    if (position >= 0 && position < rowSupportFragment.adapter.size()) {
                        val selectionRow = getRowPresenter(position) ?: return true
                        if (onlySimilarRows) {
                            if (cur.listRowPresenter != selectionRow.listRowPresenter) {
                                return false
                            }
                        }
                        with(selectionRow.gridView) {
                            selectedPosition = if (defaultSelection)
                                selectedPosition else
                                currentSelectedColumn
                        }
                        rowSupportFragment.setSelectedPosition(position, true)
                        return true
                    }
                    return false
                }
                return !allowGridVerticalEscape
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                // Left and right consume every event, key-up included, and only step within the
                // current row's grid.
                if (event.action == KeyEvent.ACTION_DOWN) {
                    val row = getRowPresenter(rowSupportFragment.selectedPosition) ?: return true
                    with(row.gridView) {
                        setSelectedPositionSmooth(selectedPosition + 1)
                    }
                    return true
                }
                return true
            }
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    val row = getRowPresenter(rowSupportFragment.selectedPosition) ?: return true
                    with(row.gridView) {
                        setSelectedPositionSmooth(selectedPosition - 1)
                    }
                    return true
                }
                return true
            }
            else -> return false
        }
    }
}
