package ru.elsavo.huawei_api.z_huawei_temp.data.storage.entity

/**
 * Storage form that pairs an id with its parental control rating, kept as a string.
 */
data class ScreensaverConfigData(
    val id: String,
    val parentControlRating: String,
)
