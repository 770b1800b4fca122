package ru.telvolin.music.database.savedplayback.models

/** A saved genre row (GenreMemento table of save_playback.db). */
data class GenreMemento(
    val name: String?,
    val title: String?,
    val genreId: Long
)
