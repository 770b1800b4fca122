package ru.telvolin.music.database.savedplayback.models

/** The saved playback (Playback table): the queue position and how much of that track was played. */
data class Playback(
    val currentTrackPos: Int,
    val trackPlayingPrecent: Float
)

/**
 * What is saved and restored of a playback: the position, the queue's tracks (TrackMemento rows,
 * in queue order) and the context the queue was played in (PlaybackContextMemento row). A memento
 * made of the position alone keeps no queue and restores into the page's scope.
 */
data class PlaybackMemento(
    val playback: Playback,
    val fullTracks: List<TrackMemento> = emptyList(),
    val playbackContextMemento: PlaybackContextMemento = PlaybackContextMemento(),
)
