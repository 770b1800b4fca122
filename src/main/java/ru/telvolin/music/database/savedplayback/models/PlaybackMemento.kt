package ru.telvolin.music.database.savedplayback.models

/** The saved playback (Playback table): the queue position and how much of that track was played. */
data class Playback(
    val currentTrackPos: Int,
    val trackPlayingPrecent: Float
)

/** What is restored of a saved playback. */
data class PlaybackMemento(val playback: Playback)
