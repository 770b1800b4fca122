package ru.telvolin.mtstv.common.adapters

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.DiffCallback
import androidx.leanback.widget.ObjectAdapter
import ru.telvolin.mtstv.common.cards.presenters.MoreCardItem
import ru.telvolin.mtstv.common.fragment.TypedListRow
import ru.telvolin.mtstv.common.fragment.TypedListRowType

/** The channel rows (shelves of channels) among the page's rows, in page order. */
fun ObjectAdapter.getChannelsRows(): List<TypedListRow> =
    (0 until size()).map { get(it) }.filterIsInstance<TypedListRow>().filter { it.rowType == TypedListRowType.CHANEL }

/**
 * Replaces the row's cards with [items]; a more card that ended the row stays at its end. Only
 * rows backed by an [ArrayObjectAdapter] can change.
 */
@Suppress("UNCHECKED_CAST")
fun ObjectAdapter.updateRowWithShowMore(items: List<*>, callback: DiffCallback<*>?) {
    val adapter = this as? ArrayObjectAdapter ?: return
    val moreCard = adapter.unmodifiableList<Any>().lastOrNull() as? MoreCardItem
    val newItems = items.filterNotNull()
    adapter.setItems(if (moreCard != null) newItems + moreCard else newItems, callback as DiffCallback<Any>?)
}
