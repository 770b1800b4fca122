/*
 * Immutable value holding session and content parameters for playback; only shouldHideSplashScreen
 * has a default, so every other field must be given.
 */
package ru.drateza.ivi_player_client

data class IviPlayableMedia(
    val appVersion: Int,
    val k: String,
    val k1: String,
    val k2: String,
    val session: String,
    val contentId: Int,
    val trailerId: Int,
    val startPositionMs: Long,
    val seriesId: String,
    val shouldHideSplashScreen: Boolean = false,
    val isSerial: Boolean
)
