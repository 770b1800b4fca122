package ru.telvolin.music.userscontentstorage.database.models.entities

import ru.telvolin.music.users_content_storage_api.models.Codec
import ru.telvolin.music.users_content_storage_api.models.StorageRoot

/** A row of the cache info table: how much of a track's file is downloaded, and where. */
data class CacheInfoEntity(
    val id: Int,
    val trackId: String?,
    val storage: StorageRoot?,
    val downloaded: Long?,
    val full: Long?,
    val isPermanent: Boolean?,
    val codec: Codec?,
    val bitrate: Int?,
)
