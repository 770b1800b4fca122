package ru.telvolin.music.users_content_storage_api.models

/** One stored playlist entry: its row id, the playlist's native id, the track and its place. */
data class PlaylistTrack(
    val id: Long,
    val playlistId: Long,
    val trackId: String,
    val albumId: String?,
    val position: Int,
)
