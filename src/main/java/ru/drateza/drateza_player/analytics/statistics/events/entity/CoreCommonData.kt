/*
 * Immutable value grouping the event timestamp, content type, id and name, and a playback session
 * id.
 */
package ru.drateza.drateza_player.analytics.statistics.events.entity

data class CoreCommonData(
    val eventTimestamp: Long,
    val contentType: String,
    val contentId: String,
    val contentName: String,
    val urlPlaybackSessionId: Long
)
