/*
 * Immutable value holding a genre's identifier, name and type, none nullable.
 */
package ru.telvolin.mtstv.huawei.api.data.entity.channels

data class Genre(
    val genreID: String,
    val genreName: String,
    val genreType: String
)
