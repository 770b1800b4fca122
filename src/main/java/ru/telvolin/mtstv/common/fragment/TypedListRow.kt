package ru.telvolin.mtstv.common.fragment

import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ObjectAdapter

/** A page row that knows what its cards are, so the row presenter selector can pick a presenter. */
open class TypedListRow(
    header: HeaderItem?,
    adapter: ObjectAdapter,
    val rowType: Type = Type.UNKNOWN,
    id: Long = header?.id ?: 0L,
) : ListRow(id, header, adapter) {

    enum class Type {
        UNKNOWN,
        VOD,
        VOD_LOADING,
        VOD_BOOKMARKS,
        CHANEL,
        FAVOURITES_CHANNEL,
        FAVOURITES_VOD,
        PLAYBILL,
        NOW_AT_TV,
        BANNER,
        BOOK,
        SUPER_SHELF,
        SUPER_SHELF_EDGE,
        FILLER,
    }
}

typealias TypedListRowType = TypedListRow.Type
