/*
 * Ties a track and its album to a playlist id, with a timestamp and an optional position.
 */
package ru.telvolin.music.userscontentstorage.database.models.entities

import java.util.Date

data class PlaylistTrackEntity(

    val id: Long = 0L,

    val playlistId: Int?,

    val trackId: String,

    val albumId: String,

    val timestamp: Date,

    val position: Int?
)
