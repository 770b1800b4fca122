package ru.telvolin.feature_mts_music_impl.vitrina.ui

import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView

/**
 * Follows the focus over the shelves: the row holding it is selected (its cards light up, the
 * others dim), and reaching the first row calls [onTopRowSelectionListener].
 */
internal class RowsSelectionHelper(val recyclerView: RecyclerView) {

    var onTopRowSelectionListener: (() -> Unit)? = null

    val focusListener = ViewTreeObserver.OnGlobalFocusChangeListener { _, newFocus ->
        val row = newFocus?.let(::rowOf) ?: return@OnGlobalFocusChangeListener
        for (index in 0 until recyclerView.childCount) {
            val child = recyclerView.getChildAt(index) as? RowView ?: continue
            val selected = child === row
            (child.rowContent.adapter as? ItemsAdapter)?.rowSelected = selected
            for (card in 0 until child.rowContent.childCount) {
                (child.rowContent.getChildAt(card) as? ItemInSelectableRow)?.onRowSelected(selected)
            }
        }
        if (recyclerView.getChildAdapterPosition(row) == 0) onTopRowSelectionListener?.invoke()
    }

    /** The direct child of the shelves list that holds [view], or null outside the list. */
    private fun rowOf(view: View): View? {
        var current: View = view
        while (true) {
            val parent = current.parent as? View ?: return null
            if (parent === recyclerView) return current
            current = parent
        }
    }
}
