package ru.telvolin.music.userscontentstorage.database.models.entities

import java.util.Date
import ru.telvolin.music.users_content_storage_api.models.StorageType

/** A row of the artist table. */
data class ArtistEntity(
    val id: Int,
    val originalId: String?,
    val name: String?,
    val nameSurrogate: String?,
    val liked: Boolean?,
    val timestamp: Date?,
    val various: Boolean?,
    val coverUri: String?,
    val albumsStale: Int?,
    val tracksStale: Int?,
    val genreCode: String?,
    val storageType: StorageType?,
)
