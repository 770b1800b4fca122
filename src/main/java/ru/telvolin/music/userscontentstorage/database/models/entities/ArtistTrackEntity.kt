package ru.telvolin.music.userscontentstorage.database.models.entities

/** Links a stored track to one of its artists (artist_track). */
data class ArtistTrackEntity(
    val id: Int? = null,
    val artistId: String?,
    val trackId: String?,
)
