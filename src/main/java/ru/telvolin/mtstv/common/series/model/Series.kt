/*
 * Holds a series' display details, rating text and its ordered seasons.
 */
package ru.telvolin.mtstv.common.series.model

data class Series(
    val name: String,
    val id: Int,
    val description: String,
    val posterUrl: String,
    val backgroundUrl: String,
    val rating: String,
    val seasons: List<Season>
)
