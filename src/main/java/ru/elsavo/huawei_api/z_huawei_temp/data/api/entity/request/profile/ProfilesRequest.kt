/*
 * Holds type, count and offset; condition and isReturnPassword default to null.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.profile

data class ProfilesRequest(
    val type: Int,
    val count: Int,
    val offset: Int,
    val condition: List<String>? = null,
    val isReturnPassword: Int? = null,
)
