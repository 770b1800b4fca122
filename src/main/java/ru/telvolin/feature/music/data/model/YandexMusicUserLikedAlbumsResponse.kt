/*
 * Serializable wrapper whose result field carries the list of liked-album entities.
 */
package ru.telvolin.feature.music.data.model

import kotlinx.serialization.Serializable

@Serializable
data class YandexMusicUserLikedAlbumsResponse(
    val result: List<YandexMusicUserLikedAlbumEntity>,
)
