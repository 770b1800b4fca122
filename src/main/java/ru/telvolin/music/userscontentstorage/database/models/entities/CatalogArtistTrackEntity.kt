package ru.telvolin.music.userscontentstorage.database.models.entities

/** Links a catalogue track to one of its artists (catalog_artist_track). */
data class CatalogArtistTrackEntity(
    val id: Int? = null,
    val artistId: String?,
    val trackId: String?,
)
