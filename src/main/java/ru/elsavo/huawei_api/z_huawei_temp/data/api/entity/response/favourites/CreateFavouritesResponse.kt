/*
 * Carries the reply to creating favourites: a result, nullable version and preVersion strings, any
 * favourites listed under autoCoverFavorites, and extension fields.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.favourites

import ru.telvolin.mtstv.huawei.api.data.entity.RequestResult
import ru.telvolin.mtstv.huawei.api.domain.model.NamedParameter

data class CreateFavouritesResponse(
    val result: RequestResult,
    val version: String?,
    val preVersion: String?,
    val autoCoverFavorites: List<FavoriteForCreation>?,
    val extensionFields: List<NamedParameter>?
)
