/*
 * Subtype of CoreContentData holding contentGid and contentProvider; equality compares both
 * fields.
 */
package ru.drateza.drateza_player.analytics.statistics.events.entity

data class CoreVodData(
    val contentGid: String,
    val contentProvider: String
) : CoreContentData()
