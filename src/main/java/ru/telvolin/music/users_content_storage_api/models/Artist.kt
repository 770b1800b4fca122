package ru.telvolin.music.users_content_storage_api.models

/** An artist as the users' content storage keeps it: a row of the artist table. */
data class Artist(
    val id: String,
    val name: String?,
    val genres: List<String> = emptyList(),
    val coverUri: String?,
    val storageType: StorageType?,
    val various: Boolean,
)
