/*
 * Holds one playlist-to-track link, with the time it was recorded, as an immutable data class.
 */
package ru.telvolin.music.userscontentstorage.database.models.entities

import java.util.Date

/**
 * id defaults to 0 rather than null, and only playlistId and position may be null.
 */
data class CatalogPlaylistTrackEntity(
    val id: Long = 0,
    val playlistId: Int?,
    val trackId: String,
    val albumId: String,
    val timestamp: Date,
    val position: Int?,
)
