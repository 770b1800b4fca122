package ru.telvolin.mtstv.common.posters2.category_details

import androidx.leanback.widget.DiffCallback
import ru.telvolin.epg_domain.model.PlayBillCategory

/** Diff of the channel category menu: a category is the same by its type, unchanged by its name too. */
class CategoriesDiffCallback : DiffCallback<PlayBillCategory>() {
    override fun areItemsTheSame(oldItem: PlayBillCategory, newItem: PlayBillCategory): Boolean =
        oldItem.type == newItem.type

    override fun areContentsTheSame(oldItem: PlayBillCategory, newItem: PlayBillCategory): Boolean =
        oldItem.type == newItem.type && oldItem.name == newItem.name
}
