/*
 * Supplies the variant-A layout for filter menu rows and wraps each inflated view in the
 * FilterMenuItemViewHolder that the inherited onBindViewHolder casts to.
 */
package ru.telvolin.mtstv.common.posters2.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import atv.version.mts.R

import ru.telvolin.mtstv.common.filters.FilterMenuItem

class VariantAFiltersListAdapter(
    items: List<FilterMenuItem>,
    clickListener: FilterItemListener,
) : BaseFiltersListAdapter(items, clickListener) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.filter_menu_item_variant_a, parent, false)
        return FilterMenuItemViewHolder(view!!)
    }
}
