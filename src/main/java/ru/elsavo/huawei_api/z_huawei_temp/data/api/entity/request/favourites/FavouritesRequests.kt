package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.favourites

import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.favourites.FavoriteForCreation
import ru.telvolin.mtstv.huawei.api.data.entity.favorites.FavouriteContentType

/** VSP/V3/CreateFavorite: the contents to add to the profile's favourites. */
data class CreateFavoritesRequest(val favorites: List<FavoriteForCreation>)

/** VSP/V3/DeleteFavorite: the contents (ids with their kinds, pairwise) to drop from the favourites. */
data class DeleteFavoritesRequest(
    val contentIDs: List<String>,
    val contentTypes: List<FavouriteContentType>,
)

/** VSP/V3/QueryFavorite: a page of the profile's favourites of the kinds [contentTypes] (all when null). */
data class QueryFavoritesRequest(
    val count: Int = 50,
    val offset: Int,
    val contentTypes: List<FavouriteContentType>? = null,
)
