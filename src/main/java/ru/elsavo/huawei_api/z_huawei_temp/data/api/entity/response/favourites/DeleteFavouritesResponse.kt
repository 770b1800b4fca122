/*
 * Carries the reply to deleting favourites: a result, nullable version and preVersion strings, and
 * optional extension fields.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.favourites

import ru.telvolin.mtstv.huawei.api.data.entity.RequestResult
import ru.telvolin.mtstv.huawei.api.domain.model.NamedParameter

data class DeleteFavouritesResponse(
    val result: RequestResult,
    val version: String?,
    val preVersion: String?,
    val extensionFields: List<NamedParameter>?
)
