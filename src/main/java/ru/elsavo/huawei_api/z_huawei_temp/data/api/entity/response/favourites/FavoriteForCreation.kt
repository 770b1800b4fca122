/*
 * Describes a single favourite item, identified by content ID and type, as listed in
 * CreateFavouritesResponse.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.favourites

import ru.telvolin.mtstv.huawei.api.data.entity.favorites.FavouriteContentType
import ru.telvolin.mtstv.huawei.api.domain.model.NamedParameter

data class FavoriteForCreation(
    val contentID: String,
    val contentType: FavouriteContentType,
    val catalogID: String? = null,
    val entrance: String? = null,
    val recmActionID: String? = null,
    val collectTime: String? = null,
    val extensionFields: List<NamedParameter>? = null,
    val customFields: List<NamedParameter>? = null
)
