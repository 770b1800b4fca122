/*
 * Holds one favourite entry as plain data with nullable fields throughout. Unlike the other
 * entities here it is not Parcelable, and its parameter lists may contain null items.
 */
package ru.telvolin.mtstv.huawei.api.data.entity.base

import ru.telvolin.mtstv.huawei.api.data.entity.favorites.FavouriteContentType
import ru.telvolin.mtstv.huawei.api.domain.model.NamedParameter

data class Favorite(
    val contentID: String?,
    val contentType: FavouriteContentType?,
    private val catalogID: String?,
    private val entrance: String?,
    private val recmActionID: String?,
    val collectTime: Long?,
    private val extensionFields: List<NamedParameter?>?,
    private val customFields: List<NamedParameter?>?,
)
