package ru.telvolin.music.database.savedplayback.models

/** Links a saved track to one of its artists (TrackBaseArtistMemento table). */
data class TrackBaseArtistMemento(
    val trackId: Long,
    val artistId: Long
)
