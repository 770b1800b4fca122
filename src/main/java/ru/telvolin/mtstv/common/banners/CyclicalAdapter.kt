package ru.telvolin.mtstv.common.banners

import androidx.leanback.widget.DiffCallback
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.Presenter

/**
 * Endless adapter of the banner row: its items repeat in a loop, so the row scrolls on from the
 * last banner to the first one. A position wraps by [realItemsSize].
 */
class CyclicalAdapter(itemPresenter: Presenter) : ObjectAdapter(itemPresenter) {
    private val items = ArrayList<Any>()

    /** How many distinct items the loop holds. */
    val realItemsSize: Int get() = items.size

    override fun size(): Int = if (items.isEmpty()) 0 else Int.MAX_VALUE

    override fun get(position: Int): Any = items[position % items.size]

    /**
     * Replaces the items. A diff cannot be mapped onto the looped positions, so the whole row is
     * redrawn whatever [callback] is given.
     */
    fun setItems(itemList: List<*>, callback: DiffCallback<*>?) {
        items.clear()
        itemList.filterNotNullTo(items)
        notifyChanged()
    }

    fun clear() {
        items.clear()
        notifyChanged()
    }
}
