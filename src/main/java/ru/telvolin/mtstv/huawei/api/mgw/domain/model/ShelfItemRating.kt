/*
 * Three Double rating scores shown for one shelf item.
 */
package ru.telvolin.mtstv.huawei.api.mgw.domain.model

data class ShelfItemRating(
    val kinopoisk: Double,
    val imbd: Double,
    val mts: Double,
)
