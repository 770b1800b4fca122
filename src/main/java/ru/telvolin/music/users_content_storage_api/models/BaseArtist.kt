package ru.telvolin.music.users_content_storage_api.models

/** An artist as the users' content storage keeps it beside a track (the artist_id and artist_name columns). */
data class BaseArtist(
    val artistId: String,
    val name: String?,
)
