/*
 * Wraps a list of FavoriteRequestItem entries in one kept data object.
 */
package ru.elsavo.huawei_api.mgw.model.data

import androidx.annotation.Keep

@Keep
data class DeleteFavoriteRequest(
        val favorites: List<FavoriteRequestItem>
)
