package ru.elsavo.huawei_api.data.api.entity.stb

/** Tells TVH that the box was added to the account, so it can sync the legacy systems. */
data class StbLegacyNotifyRequest(val deviceId: String, val accountNumber: String? = null)

data class StbLoginRequest(val deviceId: String, val serialNumber: String, val deviceModel: String)

data class StbLoginResponse(
    val accessToken: String,
    val refreshToken: String,
    val dmsToken: String?,
)
