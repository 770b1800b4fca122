package ru.telvolin.music.users_content_storage_api.models

/** A track file in the cache: how much of it is downloaded, where, and whether the user keeps it. */
data class CacheInfo(
    val id: Long,
    val trackId: String,
    val storage: StorageRoot,
    val downloadedSize: Long,
    val fullSize: Long,
    val isPermanent: Boolean,
    val codec: Codec,
    val bitrate: Int,
)
