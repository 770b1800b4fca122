/*
 * Holds the current resolution, the bandwidth and the user-selected profile; each field is a
 * nullable String.
 */
package ru.drateza.drateza_player.analytics.statistics.events.entity

data class VideoInfoData(
    val playerCurrentVideoProfileResolution: String?,
    val playerCurrentVideoProfileBandwidth: String?,
    val userSelectedVideoProfile: String?
)
