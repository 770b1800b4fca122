/*
 * Base holder for one filter option row. bind stores the option and listener in lateinit fields
 * for subclasses, mirrors focus onto the label's selected and activated states, sends clicks to
 * the subclass, and fills an optional icon. Subclasses supply the label view and the click
 * behaviour, and filterMenuItem and clickListener must not be read before bind has run.
 */
package ru.telvolin.mtstv.common.posters2.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import atv.version.mts.R

import com.bumptech.glide.Glide

import ru.telvolin.mtstv.common.filters.FilterOption
import ru.telvolin.mtstv.core.view_utils.GlideRequests
import ru.telvolin.mtstv.core.view_utils.hide
import ru.telvolin.mtstv.core.view_utils.show

abstract class FilterOptionMenuItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    lateinit var filterMenuItem: FilterOption
    lateinit var clickListener: FilterOptionItemListener

    open fun bind(
        filterMenuItem: FilterOption,
        clickListener: FilterOptionItemListener,
    ) {
        this.filterMenuItem = filterMenuItem
        this.clickListener = clickListener

        itemView.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                labelView.isSelected = true
                labelView.isActivated = true
            } else {
                labelView.isSelected = false
                labelView.isActivated = false
            }
        }

        itemView.setOnClickListener {
            onItemClicked()
        }

        // The icon view is optional in the layout, and when it is missing the whole icon step is
        // skipped.
        itemView.findViewById<ImageView?>(R.id.filterIco)?.let { imageView ->
            Glide.with(itemView.context).clear(imageView)
            // Any earlier Glide request on this recycled view is cleared first, so a late load
            // cannot overwrite the new option's icon. A URL takes priority over a resource icon.
            when {
                filterMenuItem.icoUrl != null -> {
                    (Glide.with(itemView.context) as GlideRequests).load(filterMenuItem.icoUrl).into(imageView)
                }
                filterMenuItem.resIco != null -> {
                    imageView.setImageResource(filterMenuItem.resIco!!)
                }
                else -> {
                    imageView.hide(true)
                    // This returns from bind itself and skips the show call below, so an option
                    // with no icon leaves the view hidden.
                    return
                }
            }
            imageView.show()
        }
    }

    /**
     * labelView is read only inside the focus listener set in bind, so it is accessed when focus
     * events fire, not during construction.
     */
    abstract val labelView: TextView
    abstract fun onItemClicked()
}
