package ru.telvolin.feature_navigation

import android.os.Bundle
import android.view.View
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.recyclerview.widget.RecyclerView

/**
 * Rows fragment that tells [topRowSelectionListener] when the selection enters and leaves the
 * first row, so the screen can show or hide its top menu.
 */
open class SelectionListeningRowSupportFragment : RowsSupportFragment() {

    var topRowSelectionListener: TopRowSelectionListener? = null

    private var isTopRowSelected = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        verticalGridView?.addOnChildViewHolderSelectedListener(object : OnChildViewHolderSelectedListener() {
            override fun onChildViewHolderSelected(
                parent: RecyclerView,
                child: RecyclerView.ViewHolder?,
                position: Int,
                subposition: Int,
            ) {
                val isTop = position == 0
                if (isTop == isTopRowSelected) return
                isTopRowSelected = isTop
                if (isTop) topRowSelectionListener?.onTopRowSelected() else topRowSelectionListener?.onTopRowUnselected()
            }
        })
    }

    interface TopRowSelectionListener {
        fun onTopRowSelected()

        fun onTopRowUnselected()
    }
}
