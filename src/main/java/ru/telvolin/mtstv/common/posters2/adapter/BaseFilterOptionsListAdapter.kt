package ru.telvolin.mtstv.common.posters2.adapter

import androidx.recyclerview.widget.RecyclerView

import ru.telvolin.mtstv.common.filters.FilterOption

/**
 * The values of one filter line: the "all" entry ([ALL_OPTION_ID], view type 2, a single item)
 * and each value with its switch (view type 1). [items] may be replaced as the choice changes.
 */
abstract class BaseFilterOptionsListAdapter(
    var items: List<FilterOption>,
    val clickListener: FilterOptionItemListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    final override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = if (items[position].id == ALL_OPTION_ID) 2 else 1

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as FilterOptionMenuItemViewHolder).bind(items[position], clickListener)
    }

    companion object {
        const val ALL_OPTION_ID = "all"
    }
}
