/*
 * Binds filter menu items to rows that show a header and the chosen options. Focus changes go to
 * each row's holder and clicks go to the shared listener, so subclasses only have to inflate the
 * rows.
 */
package ru.telvolin.mtstv.common.posters2.adapter

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import atv.version.mts.R

import ru.telvolin.mtstv.common.filters.FilterMenuItem

abstract class BaseFiltersListAdapter(
    val items: List<FilterMenuItem>,
    val clickListener: FilterItemListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Position that takes focus once it is bound; cleared after use.
    var consumablePositionToFocus: Int? = null

    final override fun getItemCount(): Int = items.size

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Subclasses must create FilterMenuItemViewHolder instances in onCreateViewHolder, because
        // any other holder type fails this cast with ClassCastException.
        holder as FilterMenuItemViewHolder
        val item = items[position]
        val itemView = holder.itemView
        itemView.findViewById<TextView>(R.id.filterHeader).text =
            itemView.context.getString(item.optionsHeaderResourceId)
        val context = itemView.context
        if (item.isAll) {
            itemView.findViewById<TextView>(R.id.filterOptionsLabel).text =
                context.getString(R.string.filter_item_all)
        } else {
            // Joins the titles of the selected options with the default ", " separator, so options
            // titled Drama and Comedy show as "Drama, Comedy". When nothing is selected the label
            // is empty.
            itemView.findViewById<TextView>(R.id.filterOptionsLabel).text =
                item.options.filter { it.isSelected }.joinToString { it.title }
        }
        itemView.setOnFocusChangeListener { _, hasFocus ->
            holder.onFocusChanged(hasFocus)
        }
        itemView.setOnClickListener {
            clickListener.onItemClicked(item)
        }
        // The position is cleared only when its own row is bound, so the request survives binds of
        // other rows until that row appears.
        consumablePositionToFocus?.let {
            if (position == it) {
                itemView.requestFocus()
                consumablePositionToFocus = null
            }
        }
    }
}
