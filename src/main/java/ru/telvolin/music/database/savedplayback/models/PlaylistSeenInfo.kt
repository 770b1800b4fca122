package ru.telvolin.music.database.savedplayback.models

import java.util.Date

/** When the user last opened a playlist (playlist_seen_info table, keyed by playlist_id). */
data class PlaylistSeenInfo(
    val playlistId: String,
    val lastSeen: Date?,
)
