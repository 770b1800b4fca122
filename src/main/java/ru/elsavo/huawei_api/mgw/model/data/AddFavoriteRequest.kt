/*
 * Request body carrying the FavoriteRequestItem entries to add.
 */
package ru.elsavo.huawei_api.mgw.model.data

import androidx.annotation.Keep

@Keep
data class AddFavoriteRequest(
        val favorites: List<FavoriteRequestItem>
)
