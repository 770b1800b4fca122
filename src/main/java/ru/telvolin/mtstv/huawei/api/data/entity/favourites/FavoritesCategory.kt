package ru.telvolin.mtstv.huawei.api.data.entity.favourites

import ru.telvolin.mtstv.huawei.api.domain.model.common.VodCommonModel

/** A favorite item of the profile; [vod] is null for items that are not VODs. */
data class Favorite(
    val vod: VodCommonModel?,
    val type: Type,
) {
    enum class Type { VOD, CHANNEL }
}

/** Favorites of one kind shown as one row. */
data class FavoritesCategory(
    val title: String,
    val favorites: List<Favorite>,
    val type: Favorite.Type,
) {
    /** The favourite channels row of the main page: its shelf id and its row id (1). */
    companion object {
        const val name = "favorite_tv"
        const val id = "1"
    }
}
