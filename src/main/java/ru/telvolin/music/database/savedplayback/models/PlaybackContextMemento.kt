package ru.telvolin.music.database.savedplayback.models

/**
 * The context of a saved playback (PlaybackContextMemento table, one row per Playback row): at most
 * one of the album, artist, FM address, station or playlist kind it was played from, the shuffle
 * and the page's name (Page) for a scoped context.
 */
data class PlaybackContextMemento(
    val albumId: String? = null,
    val artistId: String? = null,
    val address: String? = null,
    val stationId: String? = null,
    val playlistkind: String? = null,
    val isShuffle: Boolean = false,
    val page: String? = null,
    val playbackId: Long = 0,
    val id: Long = 0,
)
