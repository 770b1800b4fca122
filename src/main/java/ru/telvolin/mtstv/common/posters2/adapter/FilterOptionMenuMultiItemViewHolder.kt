package ru.telvolin.mtstv.common.posters2.adapter

import android.widget.TextView

import ru.telvolin.mtstv.common.databinding.FilterOptionSwitchItemVariantABinding
import ru.telvolin.mtstv.common.filters.FilterOption

/** A value of a filter line with its switch: on while the value is chosen; a click toggles it. */
class FilterOptionMenuMultiItemViewHolder(
    private val binding: FilterOptionSwitchItemVariantABinding,
) : FilterOptionMenuItemViewHolder(binding.root) {

    init {
        // The row takes focus and clicks; the switch only shows the state.
        itemView.isFocusable = true
        binding.filterOption.isFocusable = false
        binding.filterOption.isClickable = false
    }

    override val labelView: TextView
        get() = binding.filterOption

    override fun bind(filterMenuItem: FilterOption, clickListener: FilterOptionItemListener) {
        super.bind(filterMenuItem, clickListener)
        binding.filterOption.text = filterMenuItem.title
        binding.filterOption.isChecked = filterMenuItem.isSelected
    }

    override fun onItemClicked() {
        binding.filterOption.isChecked = !binding.filterOption.isChecked
        clickListener.onItemClicked(filterMenuItem)
    }
}
