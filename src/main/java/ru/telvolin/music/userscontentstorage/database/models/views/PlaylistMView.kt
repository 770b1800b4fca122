package ru.telvolin.music.userscontentstorage.database.models.views

import java.util.Date
import ru.telvolin.music.users_content_storage_api.models.StorageType

/** A stored playlist with its track counts, total duration and cached tracks (playlist view). */
data class PlaylistMView(
    val id: Long,
    val originalId: String?,
    val uid: String?,
    val login: String?,
    val name: String?,
    val nameSurrogate: String?,
    val description: String?,
    val storageType: StorageType?,
    val revision: Int?,
    val created: Date?,
    val modified: Date?,
    val liked: Date?,
    val visibility: String?,
    val sync: Int?,
    val coverInfo: String?,
    val position: Int?,
    val pinned: Int,
    val tracks: Int?,
    val tracksStale: Int?,
    val duration: Long?,
    val tracksCached: Int?,
    val catalogTracksCached: Int?,
)
