/*
 * Serializable root of the music config, with optional shelf and shelf item sections.
 */
package ru.telvolin.feature.music.data.config

import kotlinx.serialization.Serializable

@Serializable
data class RawMusicConfig(
    val shelf: Shelf?,
    val shelfItems: ShelfItems?
)
