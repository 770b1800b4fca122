package ru.telvolin.music.userscontentstorage.database.models.entities

import java.util.Date
import ru.telvolin.music.users_content_storage_api.models.AlbumType
import ru.telvolin.music.users_content_storage_api.models.StorageType

/** A row of the album table (the columns DefaultTablesTransaction_Impl reads, in its constructor order). */
data class AlbumEntity(
    val id: Int? = null,
    val originalId: String?,
    val name: String?,
    val nameSurrogate: String?,
    val liked: Boolean?,
    val timestamp: Date?,
    val coverUri: String?,
    val releaseYear: String?,
    val storageType: StorageType?,
    val tracksStale: Int?,
    val genreCode: String?,
    val explicit: Boolean,
    val albumType: AlbumType?,
    val tracksCount: Int,
    val version: String?,
)
