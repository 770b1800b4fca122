package ru.telvolin.music.userscontentstorage.database.models.model

/** A playlist_track row id with the catalogue id of its track. */
data class PlaylistTrackIdAndTrackOriginalId(
    val playlistTrackId: Long,
    val trackOriginalId: String?
)
