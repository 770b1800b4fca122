package ru.telvolin.music.data.audio

/** A track as the user's collections hold it: the track and the album it was added from. */
data class BaseTrackTuple(val trackId: String, val albumId: String?)
