package ru.telvolin.music.data.playlist

import java.util.Date
import ru.telvolin.music.data.attractive.Attractive
import ru.telvolin.music.data.audio.Track
import ru.telvolin.music.likes.AttractiveEntity

/** A playlist with its tracks; liked as its header is. */
class Playlist private constructor(
    val header: PlaylistHeader,
    val fullTracks: List<Track>,
) : AttractiveEntity<PlaylistHeader> {
    override fun id(): String = header.id()

    override fun attractive(): Attractive<PlaylistHeader> = Attractive.PLAYLIST

    override fun setLikedTimestamp(likedTimestamp: Date?) = header.setLikedTimestamp(likedTimestamp)

    /** The tracks that can be played: those the catalog doesn't mark unavailable. */
    fun getFullFilteredTracks(): List<Track> = fullTracks.filterNot { it.isNotAvailable() }

    class Builder {
        private var header: PlaylistHeader = PlaylistHeader.builder().build()
        private var fullTracks: List<Track> = emptyList()

        fun header(header: PlaylistHeader): Builder = apply { this.header = header }

        fun fullTracks(tracks: List<Track>): Builder = apply { fullTracks = tracks }

        fun build(): Playlist = Playlist(header, fullTracks)
    }
}
