package ru.telvolin.mtstv.rows

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * A horizontal row of cards; the owner sets what a click on a card does with
 * [onCardClickAction].
 */
@Suppress("UNCHECKED_CAST")
abstract class ItemsRowAdapter(
    diffCallback: DiffUtil.ItemCallback<out Any>
) : ListAdapter<Any, RecyclerView.ViewHolder>(diffCallback as DiffUtil.ItemCallback<Any>) {

    var onCardClickAction: (Any?) -> Unit = {}

    /** The adapter the view holders report clicks to. */
    val itemsAdapter: ItemsRowAdapter
        get() = this

    abstract fun onCreateViewHolder(parent: RecyclerView, viewType: Int): RecyclerView.ViewHolder

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        onCreateViewHolder(parent as RecyclerView, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? ItemRowViewHolder)?.bind(getItem(position))
    }
}

open class ItemRowViewHolder(
    private val adapter: ItemsRowAdapter, view: View
) : RecyclerView.ViewHolder(view) {

    open fun bind(item: Any?) {
        // Each bind replaces the listener, so a recycled view reports its current item.
        itemView.setOnClickListener { adapter.itemsAdapter.onCardClickAction(item) }
    }
}
