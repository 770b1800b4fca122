/*
 * Holds one bookmark as a flat data class for local storage, keyed by itemID and bookmarkType,
 * with nullable fields a bookmark may lack.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.storage.entity

import ru.telvolin.mtstv.huawei.api.data.entity.base.BookmarkType
import ru.telvolin.mtstv.huawei.api.domain.model.NamedParameter

data class BookmarkForDb(
    val itemID: String,
    val bookmarkType: BookmarkType,
    val customFields: List<NamedParameter>?,
    val extensionFields: List<NamedParameter>?,
    val rangeTime: Long,
    val sitcomNO: Int?,
    val subContentID: String?,
    val updateTime: Long?,
)
