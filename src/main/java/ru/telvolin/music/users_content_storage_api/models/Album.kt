package ru.telvolin.music.users_content_storage_api.models

/** An album as the users' content storage keeps it: a row of the album table with its artists (and its tracks, where a query gives them). */
data class Album(
    val id: String,
    val name: String?,
    val releaseYear: String?,
    val genreCode: String?,
    val coverUri: String?,
    val storageType: StorageType?,
    val tracksCount: Int,
    val artists: Set<BaseArtist> = emptySet(),
    val tracks: List<Track> = emptyList(),
)
