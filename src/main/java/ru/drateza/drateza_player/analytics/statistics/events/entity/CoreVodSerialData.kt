/*
 * Holds the same fields as CoreVodData plus season and episode, which are kept as strings, not
 * numbers.
 */
package ru.drateza.drateza_player.analytics.statistics.events.entity

data class CoreVodSerialData(
    val contentGid: String,
    val contentProvider: String,
    val season: String,
    val episode: String
) : CoreContentData()
