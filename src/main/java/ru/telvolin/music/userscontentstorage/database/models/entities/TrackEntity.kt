package ru.telvolin.music.userscontentstorage.database.models.entities

import java.util.Date
import ru.telvolin.music.users_content_storage_api.models.AvailableType
import ru.telvolin.music.users_content_storage_api.models.StorageType

/** A row of the track table: a track the user keeps (liked, cached or in a playlist). */
data class TrackEntity(
    val id: Int? = null,
    val originalId: String?,
    val name: String?,
    val nameSurrogate: String?,
    val version: String?,
    val duration: Int?,
    val storageType: StorageType?,
    val explicit: Boolean?,
    val token: String?,
    val backgroundVideoUri: String?,
    val type: String?,
    val publishDate: Date?,
    val available: AvailableType?,
)
