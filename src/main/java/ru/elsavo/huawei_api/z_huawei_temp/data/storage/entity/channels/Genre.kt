/*
 * Holds one genre as three plain strings, with data-class equality and copying.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.storage.entity.channels

data class Genre(
    val genreID: String,
    val genreName: String,
    val genreType: String
)
