/*
 * Inflates the variant-A rows for filter options. View type 1 builds a switch-style row held by a
 * multi-choice holder and type 2 a single-choice row. Both tint their icon with the same colour
 * state list, and binding is inherited from BaseFilterOptionsListAdapter.
 */
package ru.telvolin.mtstv.common.posters2.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView

import atv.version.mts.R

import ru.telvolin.mtstv.common.databinding.FilterOptionSingleItemVariantABinding
import ru.telvolin.mtstv.common.databinding.FilterOptionSwitchItemVariantABinding
import ru.telvolin.mtstv.common.filters.FilterOption

class VariantAFilterOptionsListAdapter(
    items: List<FilterOption>,
    clickListener: FilterOptionItemListener,
) : BaseFilterOptionsListAdapter(items, clickListener) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                // attachToRoot is false because RecyclerView attaches the row to the parent
                // itself.
                val binding = FilterOptionSwitchItemVariantABinding.inflate(LayoutInflater.from(parent.context), parent, false)
                val view = binding.root.findViewById<ImageView>(R.id.filterIco)
                // A colour state list, rather than a single colour, lets the icon's tint follow
                // the view's drawable state.
                ImageViewCompat.setImageTintList(
                    view,
                    ContextCompat.getColorStateList(view.context, R.color.filter_image_select)
                )
                FilterOptionMenuMultiItemViewHolder(binding)
            }
            2 -> {
                val binding = FilterOptionSingleItemVariantABinding.inflate(LayoutInflater.from(parent.context), parent, false)
                val view = binding.root.findViewById<ImageView>(R.id.filterIco)
                ImageViewCompat.setImageTintList(
                    view,
                    ContextCompat.getColorStateList(view.context, R.color.filter_image_select)
                )
                FilterOptionMenuSingleItemViewHolder(binding)
            }
            else -> {
                // Any view type other than 1 or 2 fails at creation with NotImplementedError.
                throw NotImplementedError("Unknown view type")
            }
        }
    }
}
