/*
 * Runs one check on each draw and global layout pass. It keeps the horizontal selection aligned
 * between adjacent rows whose ListRow adapter appears in the manager's adapters list. The manager
 * holds the state shared between passes: that list and the last vertical position already handled.
 * When the vertical selection moves, the focused row's horizontal selection is copied from its
 * neighbour on the side it came from. With an empty adapters list nothing is ever synced.
 */
package ru.telvolin.mtstv.common.utils

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowView
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.VerticalGridView

/**
 * При переходе между соседними строками с одинаковым адаптером переносит
 * выбранную позицию из прежней строки в строку, получившую фокус.
 */
class FocusSimilarRowsOnDrawListener(verticalGridView: VerticalGridView, rowsAdapter: ObjectAdapter) :
    ViewTreeObserver.OnDrawListener,
    ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Lives as long as the listener, so the remembered position carries across passes.
     */
    val focusGroupRowsManager = FocusSimilarRowsManager(verticalGridView, rowsAdapter)

    override fun onDraw() {
        focusGroupRowsManager.run {
            // Acts only once per vertical move: the selection must differ from the last handled
            // position and be valid. The stored position starts at 0.
            if (verticalGridViewPosition != verticalGridView.selectedPosition && verticalGridView.selectedPosition >= 0) {
                if (adapters.contains(getAdapterListRowByPosition(verticalGridView.selectedPosition))) {
                    var verticalGridHoldFocusPosition = -1
                    var view: View? = null
                    // Finds the attached child that holds focus; i is a child index, not an
                    // adapter position.
                    var i = 0
                    val n = verticalGridView.childCount
                    while (i < n) {
                        val child = verticalGridView.getChildAt(i)
                        if (child.hasFocus()) {
                            view = child
                            verticalGridHoldFocusPosition = i
                            break
                        }
                        i++
                    }
                    if (view != null) {
                        // Assumes the row view's child at index 1 is a ListRowView, otherwise the
                        // casts throw. Defaulting to the row's own selection means nothing changes
                        // if neither neighbour case applies.
                        val horizontalGridView = ((view as ViewGroup).getChildAt(1) as ListRowView).gridView
                        var horizontalGridOffsetPosition = horizontalGridView.selectedPosition
                        // Moving up, for example from 5 to 4: if row 5 takes part, the focused row
                        // takes the selection of the child just below it.
                        if (verticalGridViewPosition > verticalGridView.selectedPosition && adapters.contains(
                                getAdapterListRowByPosition(verticalGridView.selectedPosition + 1)
                            )
                        ) {
                            view = verticalGridView.getChildAt(verticalGridHoldFocusPosition + 1)
                            // If that neighbour child is not attached, -1 is assigned.
                            horizontalGridOffsetPosition = view?.let {
                                ((it as ViewGroup).getChildAt(1) as ListRowView).gridView
                            }?.selectedPosition ?: -1
                        }
                        // Moving down: the selection comes from the child just above, guarded so
                        // row 0 has no neighbour above. Only the adjacent row is checked, even
                        // after a jump of several rows.
                        if (verticalGridViewPosition < verticalGridView.selectedPosition && verticalGridView.selectedPosition > 0 && adapters.contains(
                                getAdapterListRowByPosition(verticalGridView.selectedPosition - 1)
                            )
                        ) {
                            view = verticalGridView.getChildAt(verticalGridHoldFocusPosition - 1)
                            horizontalGridOffsetPosition = view?.let {
                                ((it as ViewGroup).getChildAt(1) as ListRowView).gridView
                            }?.selectedPosition ?: -1
                        }
                        horizontalGridView.selectedPosition = horizontalGridOffsetPosition
                        // Recorded only when a focused child was found, so a pass that finds none
                        // retries on the next draw.
                        verticalGridViewPosition = verticalGridView.selectedPosition
                    }
                }
            }
        }
    }

    override fun onGlobalLayout() {
        // Layout changes can settle the selection without a draw, so the same check runs here too.
        onDraw()
    }

    class FocusSimilarRowsManager(val verticalGridView: VerticalGridView,
                                  private val rowsAdapter: ObjectAdapter) {
        /**
         * Rows take part only when their adapter is in this list.
         */
        val adapters = ArrayList<ObjectAdapter>()
        var verticalGridViewPosition = 0

        /**
         * Every item in rowsAdapter must be a ListRow, otherwise this throws ClassCastException.
         */
        fun getAdapterListRowByPosition(position: Int): ObjectAdapter? =
            (rowsAdapter[position] as ListRow).adapter

    }
}
