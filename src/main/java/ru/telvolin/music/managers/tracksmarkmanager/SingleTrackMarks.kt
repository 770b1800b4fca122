/*
 * Pairs a track's marks with its release year and artist text.
 */
package ru.telvolin.music.managers.tracksmarkmanager

data class SingleTrackMarks(
    val trackMarks: TrackMarks,
    val releaseYear: String,
    val artists: String,
)
