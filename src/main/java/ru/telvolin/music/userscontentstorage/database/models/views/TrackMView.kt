package ru.telvolin.music.userscontentstorage.database.models.views

import java.util.Date
import ru.telvolin.music.users_content_storage_api.models.StorageType

/** A stored track with its album link, one of its artists and the time it was added (track view); available is the raw column. */
data class TrackMView(
    val id: Int,
    val name: String?,
    val nameSurrogate: String?,
    val version: String?,
    val originalId: String?,
    val storageType: StorageType?,
    val available: String?,
    val backgroundVideoUri: String?,
    val type: String?,
    val publishDate: Date?,
    val explicit: Boolean?,
    val duration: Int?,
    val albumId: String?,
    val albumName: String?,
    val coverUri: String?,
    val position: Int?,
    val vol: Int?,
    val isPermanent: Boolean?,
    val artistId: String?,
    val artistName: String?,
    val timestamp: Date?,
)
