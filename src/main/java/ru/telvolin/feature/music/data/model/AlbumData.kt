/*
 * Serializable album payload; description may be absent and then is null.
 */
package ru.telvolin.feature.music.data.model

import kotlinx.serialization.Serializable

@Serializable
data class AlbumData(
    val description: String? = null,
    val podcast: AlbumItem,
)
