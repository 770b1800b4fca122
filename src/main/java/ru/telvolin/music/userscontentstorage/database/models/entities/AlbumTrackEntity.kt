package ru.telvolin.music.userscontentstorage.database.models.entities

/** Links a stored track to its album, with its volume and position there (album_track). */
data class AlbumTrackEntity(
    val id: Int? = null,
    val albumId: String?,
    val albumName: String?,
    val trackId: String?,
    val vol: Int,
    val position: Int?,
)
