/*
 * Holds the list of profile IDs removed in one request.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.profile

data class DeleteProfilesRequest(
    val profileIDs: List<String>,
)
