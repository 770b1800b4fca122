/*
 * Groups the display strings for a language track; each defaults to empty.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store

data class MediaLanguageTrackOptions(
    val subtitle: String = "",
    val formatLabel: String = "",
    val note: String = "",
)
