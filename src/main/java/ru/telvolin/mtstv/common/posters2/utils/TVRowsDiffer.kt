package ru.telvolin.mtstv.common.posters2.utils

import androidx.leanback.widget.DiffCallback

/** Diff of the TV tab rows: channels by id and content, other items by equality. */
class TVRowsDiffer : DiffCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
        TVRowsDifferAreItemsTheSame(oldItem, newItem, oldItem == newItem)

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean =
        TVRowsDifferAreContentsTheSame(oldItem, newItem, oldItem == newItem)
}
