package ru.telvolin.music.userscontentstorage.database.models.entities

/** Links a catalogue album to one of its artists (catalog_album_artist). */
data class CatalogAlbumArtistEntity(
    val id: Int? = null,
    val albumId: String?,
    val artistId: String?,
)
