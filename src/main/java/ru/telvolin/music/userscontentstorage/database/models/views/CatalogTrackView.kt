package ru.telvolin.music.userscontentstorage.database.models.views

import java.util.Date
import ru.telvolin.music.users_content_storage_api.models.StorageType

/** A stored catalogue track joined with its album link and one of its artists (catalogue track view; available is the raw column). */
data class CatalogTrackView(
    val id: Int,
    val duration: Int?,
    val name: String?,
    val nameSurrogate: String?,
    val version: String?,
    val originalId: String?,
    val explicit: Boolean?,
    val storageType: StorageType?,
    val token: String?,
    val available: String?,
    val backgroundVideoUri: String?,
    val type: String?,
    val publishDate: Date?,
    val albumId: String?,
    val albumName: String?,
    val vol: Int?,
    val position: Int,
    val artistId: String?,
    val artistName: String?,
    val originalReleaseYear: String?,
    val coverUri: String?,
    val isPermanent: Boolean?,
)
