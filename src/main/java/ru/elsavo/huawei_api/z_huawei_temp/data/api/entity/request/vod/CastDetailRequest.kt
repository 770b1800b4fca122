/*
 * Request body carrying a list of cast ids under the key castIds.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.vod

data class CastDetailRequest(val castIds: List<String>)
