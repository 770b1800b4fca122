/*
 * Serializable config entry pairing a shelf item pattern with a cover URL.
 */
package ru.telvolin.feature.music.data.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReplaceCoverImageByPatternMatch(
    @SerialName("pattern") val shelfItemId: ShelfItemId?,
    val url: String?
)
