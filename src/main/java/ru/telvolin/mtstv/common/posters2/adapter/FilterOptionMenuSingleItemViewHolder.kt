/*
 * Shows the "all" entry of a filter line as a text row. bind sets its title on top of the base
 * binding. A click hands the bound option to the listener without changing any local state.
 */
package ru.telvolin.mtstv.common.posters2.adapter

import android.widget.TextView

import ru.telvolin.mtstv.common.databinding.FilterOptionSingleItemVariantABinding
import ru.telvolin.mtstv.common.filters.FilterOption

/** The single entry of a filter line (its "all" entry): a click chooses it. */
class FilterOptionMenuSingleItemViewHolder(
    private val binding: FilterOptionSingleItemVariantABinding,
) : FilterOptionMenuItemViewHolder(binding.root) {

    init {
        itemView.isFocusable = true
    }

    override val labelView: TextView
        get() = binding.filterOptionSingle

    override fun bind(filterMenuItem: FilterOption, clickListener: FilterOptionItemListener) {
        super.bind(filterMenuItem, clickListener)
        binding.filterOptionSingle.text = filterMenuItem.title
    }

    override fun onItemClicked() {
        // Unlike the switch row, nothing is toggled here; the listener decides the new choice.
        clickListener.onItemClicked(filterMenuItem)
    }
}
