package ru.telvolin.mtstv.common.posters2.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import atv.version.mts.R

/** A line of the filters menu: its title, the values chosen and its arrow follow its focus. */
class FilterMenuItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    init {
        itemView.isFocusable = true
    }

    fun onFocusChanged(hasFocus: Boolean) {
        itemView.findViewById<View>(R.id.filterHeader).isSelected = hasFocus
        itemView.findViewById<View>(R.id.filterOptionsLabel).isSelected = hasFocus
        itemView.findViewById<View>(R.id.filterOptionsArrow).isSelected = hasFocus
    }
}
