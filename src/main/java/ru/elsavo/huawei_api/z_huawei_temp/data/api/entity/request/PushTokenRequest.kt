package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request

/** Registers the device's push token with the platform (deviceType 1: TV box). */
data class PushTokenRequest(
    val deviceId: String? = null,
    val token: String,
    val deviceType: Int = 1,
    val appId: String? = null,
)
