/*
 * Legacy STB login reply; all five fields are declared non-null.
 */
package ru.elsavo.huawei_api.data.api.entity.stb

data class LegacyStbLoginResponse(
    var accessToken: String,
    var login: String,
    var password: String,
    var dmsToken: String,
    var notify: Boolean
)
