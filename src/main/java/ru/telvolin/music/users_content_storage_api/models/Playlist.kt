package ru.telvolin.music.users_content_storage_api.models

/** A playlist with its tracks, as the users' content storage keeps it. */
data class Playlist(
    val header: PlaylistHeader,
    val tracks: List<Track>,
)
