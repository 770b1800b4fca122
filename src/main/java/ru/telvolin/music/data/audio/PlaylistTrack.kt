package ru.telvolin.music.data.audio

import java.io.Serializable

/** One entry of a playlist: the playlist_track row (its id and place) of a track in a playlist. */
data class PlaylistTrack(
    val id: Long,
    val playlistId: Long,
    val trackId: String,
    val albumId: String?,
    val position: Int,
) : Serializable
