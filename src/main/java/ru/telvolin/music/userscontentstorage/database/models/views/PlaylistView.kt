package ru.telvolin.music.userscontentstorage.database.models.views

import java.util.Date
import ru.telvolin.music.users_content_storage_api.models.StorageType

/** A track of a stored playlist with its place in the playlist, album link and one of its artists (playlist track view); available is the raw column. */
data class PlaylistView(
    val id: Int,
    val playlistId: Int?,
    val keyId: Int?,
    val timestamp: Date?,
    val positionPlaylist: Int?,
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
    val position: Int?,
    val vol: Int?,
    val artistId: String?,
    val artistName: String?,
    val originalReleaseYear: String?,
    val coverUri: String?,
)
