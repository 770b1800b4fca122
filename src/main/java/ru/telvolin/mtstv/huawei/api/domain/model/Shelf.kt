package ru.telvolin.mtstv.huawei.api.domain.model

import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemBase
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfType

/** A row of a page; local rows (bookmarks, favorites, footer) are made with [create] and filled on the device. */
data class Shelf(
    val gid: String,
    val title: String,
    val slug: String,
    val shelfType: ShelfType,
    val items: List<ShelfItemBase> = emptyList(),
    val logoUrl: String? = null,
    val showMore: Boolean? = null,
    val total: Int = items.size,
    val isOverlay: Boolean? = null,
) {
    val id: String get() = gid

    companion object {
        fun create(type: ShelfType): Shelf = Shelf(gid = type.name, title = "", slug = type.name.lowercase(), shelfType = type)
    }
}
