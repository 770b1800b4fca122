package ru.telvolin.mtstv.common.posters2.presenter

import androidx.leanback.widget.HeaderItem
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfType

/**
 * Header of a shelf row: the shelf's id and title, its kind as the page sends it ("SUPER_SHELF",
 * "BOOKS", or one of [ShelfType]) and an optional logo that replaces the title.
 */
class ShelfHeaderItem(
    val shelfId: String,
    val shelfName: String,
    val shelfTypeName: String? = null,
    logoUrl: String? = null,
) : HeaderItem(shelfName) {

    val shelfLogo: String? = logoUrl

    /** The kind as [ShelfType], or null for kinds it doesn't name. */
    val shelfType: ShelfType?
        get() = ShelfType.entries.firstOrNull { it.name == shelfTypeName }
}
