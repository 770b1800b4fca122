/*
 * Holds an id, an optional cinema type and audio names, and a Dolby flag that defaults to true.
 */
package ru.drateza.drateza_player.offline.data

data class TrackListParams(
    val id: String,
    private val cinemaType: CinemaType?,
    private var customAudioNames: Map<String, String>? = null,
    private val ignoreDolbyDigital: Boolean = true,
)
