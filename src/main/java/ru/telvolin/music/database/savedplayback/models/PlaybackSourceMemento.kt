package ru.telvolin.music.database.savedplayback.models

/**
 * The source of the last playback (PlaybackSource table): its kind ("artist", "album",
 * "playlist", ...), its id and, for a playlist, its owner's uid.
 */
data class PlaybackSourceMemento(
    val sourceType: String,
    val sourceId: String,
    val uid: String?
)
