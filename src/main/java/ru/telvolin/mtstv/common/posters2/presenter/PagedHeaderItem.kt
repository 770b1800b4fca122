package ru.telvolin.mtstv.common.posters2.presenter

import androidx.leanback.widget.HeaderItem

/** Header of one double row (a season): its position, the shelf key for analytics, id and title. */
class PagedHeaderItem(
    val pagePos: Int,
    val shelfId: String,
    id: Long,
    name: String,
) : HeaderItem(id, name)
