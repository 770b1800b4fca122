/*
 * Request data for switching profile: ID and password required, default flag and language
 * optional.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.profile

data class SwitchProfileRequest(
    var profileID: String,
    var password: String,
    var asDefaultProfile: String? = null,
    var lang: String? = null,
)
