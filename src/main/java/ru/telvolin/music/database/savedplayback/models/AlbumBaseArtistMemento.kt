package ru.telvolin.music.database.savedplayback.models

/** Links a saved album to one of its artists (AlbumBaseArtistMemento table). */
data class AlbumBaseArtistMemento(
    val albumId: Long,
    val artistId: Long
)
