package ru.telvolin.music.userscontentstorage.database.models.views

import java.util.Date
import ru.telvolin.music.users_content_storage_api.models.AvailableType
import ru.telvolin.music.users_content_storage_api.models.StorageType

/** A stored track joined with its album link and one of its artists (track view: one row per artist). */
data class TrackView(
    val id: Int,
    val duration: Int?,
    val name: String?,
    val nameSurrogate: String?,
    val version: String?,
    val originalId: String?,
    val explicit: Boolean?,
    val storageType: StorageType?,
    val token: String?,
    val available: AvailableType?,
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
