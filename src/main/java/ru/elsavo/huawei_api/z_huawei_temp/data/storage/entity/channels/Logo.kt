/*
 * Holds one logo's display, location, size and URL, all kept as plain strings.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.storage.entity.channels

data class Logo(
    val display: String,
    val location: String,
    val size: String,
    val url: String
)
