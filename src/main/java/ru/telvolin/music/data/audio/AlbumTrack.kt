package ru.telvolin.music.data.audio

import java.io.Serializable

/** The album a track is played from: its id and title, and whether it is the album's best track. */
data class AlbumTrack(
    val albumId: String,
    val albumTitle: String,
    val bestTrack: Boolean = false,
    val position: Int = 0
) : Serializable {
    companion object {
        /** The album of tracks that name none. */
        @JvmField
        val UNKNOWN = AlbumTrack("", "")
    }
}
