package ru.telvolin.mtstv.common.diffcallback

import androidx.leanback.widget.DiffCallback

import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemBase

/**
 * Rows of a shelf's cards: two shelf items are the same card when their gids match (other items
 * when they are equal); the content check relies on the items' equals.
 */
class ShelfItemContentDiffCallback : DiffCallback<Any?>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
        if (oldItem is ShelfItemBase && newItem is ShelfItemBase) oldItem.gid == newItem.gid else oldItem == newItem

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
}
