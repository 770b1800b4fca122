package ru.telvolin.music.database.savedplayback.models

import java.util.Date
import ru.telvolin.music.data.audio.StorageType

/** A saved playlist header of a saved track (PlaylistHeaderMemento table; id is the row's key). */
data class PlaylistHeaderMemento(
    val kind: String?,
    val title: String?,
    val revision: Int,
    val available: Boolean,
    val storageType: StorageType,
    val tracksCount: Int,
    val cachedTracksCount: Int,
    val tracksDuration: Long,
    val nativeId: Long,
    val syncState: Int,
    val position: Long,
    val created: Date?,
    val modified: Date?,
    val type: Int,
    val userId: String?,
    val userLogin: String?,
    val coverPath: String?,
    val description: String?,
    val visibility: String?,
    val trackId: Long,
    val id: Long,
)
