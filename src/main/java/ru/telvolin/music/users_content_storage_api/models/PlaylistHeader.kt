package ru.telvolin.music.users_content_storage_api.models

/** A playlist's header as the users' content storage keeps it: owner uid plus kind, title and counts. */
data class PlaylistHeader(
    val kind: String,
    val uid: String,
    val login: String?,
    val title: String?,
    val revision: Int,
    val tracksCount: Int,
    val description: String?,
)
