package ru.telvolin.mtstv.huawei.api.data.entity.base

import ru.telvolin.mtstv.huawei.api.domain.model.NamedParameter

/**
 * A resume position as the IPTV backend keeps it: [rangeTime] seconds into [itemID]; for a series,
 * [subContentID] is the episode watched.
 */
data class Bookmark(
    val bookmarkType: BookmarkType,
    val customFields: List<NamedParameter>? = null,
    val extensionFields: List<NamedParameter>? = null,
    val itemID: String,
    val rangeTime: Long,
    val sitcomNO: String? = null,
    val subContentID: String? = null,
    val subContentType: String? = null,
    val updateTime: Long,
)
