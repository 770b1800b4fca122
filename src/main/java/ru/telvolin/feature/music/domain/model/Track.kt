/*
 * A playable track. Its artist name doubles as the queue subtitle, and the favourite and playing
 * flags default to false.
 */
package ru.telvolin.feature.music.domain.model

data class Track(
    override val contentId: String,
    override val title: String,
    override val rawCoverUrl: String?,
    val artistName: String,
    val albumTitle: String? = null,
    val albumId: String? = null,
    val isFavorite: Boolean = false,
    val isPlaying: Boolean = false,
) : QueueItem(artistName)
