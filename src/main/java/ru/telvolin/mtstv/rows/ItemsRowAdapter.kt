package ru.telvolin.mtstv.rows

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class ItemRowViewHolder(
    private val adapter: ItemsRowAdapter, view: View
) : RecyclerView.ViewHolder(view) {

    open fun bind(item: Any?) {
        // Each bind replaces the listener, so a recycled view reports its current item.
        itemView.setOnClickListener { adapter.itemsAdapter.onCardClickAction(item) }
    }
}
