package ru.telvolin.feature_content_screen_impl.features.series

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The columns of the seasons block, left to right: the seasons (with the trailers and kinostories
 * entries), the pages of 100 episodes while [showPaging] is set, and the items of the chosen entry.
 * Each column is a list of its own over the adapter handed in; focus entering a column reports its
 * position to [onEnterClick].
 */
internal class ColumnsAdapter(
    private val seasonAdapter: SeasonItemAdapter,
    private val episodeAdapter: PagingItemAdapter,
    private val itemsAdapter: EpisodeItemAdapter,
    private val onEnterClick: (Int) -> Unit,
    private val firstFocusRequester: View?,
) : RecyclerView.Adapter<ColumnsAdapter.ColumnViewHolder>() {

    /** Set by PagingVisibilityBinder, which notifies the adapter afterwards. */
    var showPaging: Boolean = false

    override fun getItemCount(): Int = if (showPaging) 3 else 2

    override fun getItemViewType(position: Int): Int = when {
        position == 0 -> SEASONS
        showPaging && position == 1 -> PAGING
        else -> ITEMS
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColumnViewHolder {
        val list = ColumnList(parent.context)
        list.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        list.layoutManager = LinearLayoutManager(
            parent.context,
            if (viewType == ITEMS) RecyclerView.HORIZONTAL else RecyclerView.VERTICAL,
            false,
        )
        list.adapter = when (viewType) {
            SEASONS -> seasonAdapter
            PAGING -> episodeAdapter
            else -> itemsAdapter
        }
        return ColumnViewHolder(list)
    }

    override fun onBindViewHolder(holder: ColumnViewHolder, position: Int) {
        // Up from any column leads to the first focus requester, as up from its first row does.
        holder.itemView.nextFocusUpId = firstFocusRequester?.id ?: View.NO_ID
    }

    inner class ColumnViewHolder(list: ColumnList) : RecyclerView.ViewHolder(list) {
        init {
            list.onChildFocused = {
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) onEnterClick(position)
            }
        }
    }

    /** A column list that tells when focus moves into it from outside. */
    internal class ColumnList(context: Context) : RecyclerView(context) {
        var onChildFocused: () -> Unit = {}

        override fun requestChildFocus(child: View?, focused: View?) {
            val entering = !hasFocus()
            super.requestChildFocus(child, focused)
            if (entering) onChildFocused()
        }
    }

    private companion object {
        const val SEASONS = 0
        const val PAGING = 1
        const val ITEMS = 2
    }
}
