package ru.telvolin.music.userscontentstorage.database.models.entities

/** Links a user's album to one of its artists (album_artist). */
data class AlbumArtistEntity(
    val id: Int? = null,
    val albumId: String?,
    val artistId: String?,
)
