package ru.elsavo.huawei_api.mgw.model.data

import androidx.annotation.Keep

/** One title in a favourites request: its content id and whether it is a movie or a series. */
@Keep
data class FavoriteRequestItem(
    val contentId: String,
    val type: MgwVodFavoriteType,
)
