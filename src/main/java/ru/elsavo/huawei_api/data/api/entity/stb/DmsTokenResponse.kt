/*
 * Wraps one DMS access token, declared non-null.
 */
package ru.elsavo.huawei_api.data.api.entity.stb

data class DmsTokenResponse(
    val dmsAccessToken: String
)
