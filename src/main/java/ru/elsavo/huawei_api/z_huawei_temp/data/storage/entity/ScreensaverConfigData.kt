package ru.elsavo.huawei_api.z_huawei_temp.data.storage.entity

/**
 * One screensaver entry of the remote config: where it leads and the logo it shows.
 */
data class ScreensaverConfigData(
    val destination: String,
    val logoImage: String,
)
