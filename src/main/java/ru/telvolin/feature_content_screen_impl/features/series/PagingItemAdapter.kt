/*
 * Shows a row of text labels, marks the one at index selected, and reports clicks by position. The
 * caller sets data and selected and must notify the adapter itself, because neither property
 * triggers a redraw. As in the episode adapter, only the first item links focus up to
 * nextFocusUpView.
 */
package ru.telvolin.feature_content_screen_impl.features.series

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import atv.version.mts.R

internal class PagingItemAdapter(
    val clickListener: (Int) -> Unit,
    val nextFocusUpView: View?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class PagingItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val intervalText = itemView.findViewById<TextView>(R.id.intervalText)
    }

    /**
     * Each string becomes one item. An empty list shows nothing.
     */
    var data: List<String> = emptyList()

    var selected: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.paging_season_item, parent, false)
        with(view) {
            isFocusable = true
            isFocusableInTouchMode = true
        }
        val viewHolder = PagingItemViewHolder(view)

        return viewHolder
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as PagingItemViewHolder

        holder.itemView.apply {
            nextFocusUpView?.id?.let {
                val focusId = if (position == 0) it else View.NO_ID
                holder.itemView.nextFocusUpId = focusId
            }
        }

        val item = data[position]
        // With selected 2, only the view at position 2 gets the selected state.
        val isSelected = position == selected
        holder.intervalText.text = item
        holder.itemView.isSelected = isSelected
        // The position captured at bind time is passed to clickListener.
        holder.itemView.setOnClickListener { clickListener(position) }
    }
}
