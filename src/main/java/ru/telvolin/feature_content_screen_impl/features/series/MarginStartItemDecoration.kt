package ru.telvolin.feature_content_screen_impl.features.series

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Offsets of the seasons block's columns: the seasons column sits at the start, the page column
 * keeps [marginStart] from it, and the items column (always the last) keeps [episodesOffsetStart]
 * and [overlapTop].
 */
internal class MarginStartItemDecoration(
    overlapStart: Int,
    private val overlapTop: Int,
    private val marginStart: Int,
) : RecyclerView.ItemDecoration() {

    /** The items column's start offset; PagingVisibilityBinder sets the paged or the normal margin. */
    var episodesOffsetStart: Int = overlapStart

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        when {
            position <= 0 -> outRect.set(0, 0, 0, 0)
            position == count - 1 -> outRect.set(episodesOffsetStart, overlapTop, 0, 0)
            else -> outRect.set(marginStart, 0, 0, 0)
        }
    }
}
