package ru.telvolin.music.userscontentstorage.database.models.views

import java.util.Date
import ru.telvolin.music.users_content_storage_api.models.AlbumType
import ru.telvolin.music.users_content_storage_api.models.StorageType

/** A stored album with its artists (concatenated ids and names) and its track counts (album view). */
data class AlbumMView(
    val id: Int,
    val name: String?,
    val nameSurrogate: String?,
    val liked: Boolean?,
    val timestamp: Date?,
    val originalId: String?,
    val storageType: StorageType?,
    val coverUri: String?,
    val tracksStale: Int?,
    val originalReleaseYear: String?,
    val genreCode: String?,
    val isExplicitAlbum: Boolean?,
    val artistId: String?,
    val artistName: String?,
    val tracks: Int?,
    val tracksCached: Int?,
    val albumType: AlbumType?,
    val tracksCount: Int,
    val version: String?,
)
