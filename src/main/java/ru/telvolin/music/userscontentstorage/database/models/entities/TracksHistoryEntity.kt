package ru.telvolin.music.userscontentstorage.database.models.entities

import java.util.Date
import ru.telvolin.music.users_content_storage_api.models.AvailableType
import ru.telvolin.music.users_content_storage_api.models.StorageType

/** A played track of the history table, with its album and artist, stamped with the time it played. */
data class TracksHistoryEntity(
    val id: Int? = null,
    val name: String?,
    val nameSurrogate: String?,
    val version: String?,
    val originalId: String?,
    val storageType: StorageType?,
    val explicit: Boolean?,
    val token: String?,
    val available: AvailableType?,
    val duration: Int?,
    val albumId: String?,
    val albumName: String?,
    val coverUri: String?,
    val position: Int?,
    val vol: Int,
    val isPermanent: Boolean?,
    val artistId: String?,
    val artistName: String?,
    val backgroundVideoUri: String?,
    val type: String?,
    val publishDate: Date?,
    val timestamp: Date?,
)
