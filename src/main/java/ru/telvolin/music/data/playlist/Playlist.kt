package ru.telvolin.music.data.playlist

import ru.telvolin.music.data.audio.Track

/** A playlist with its tracks. */
class Playlist private constructor(
    val header: PlaylistHeader,
    val fullTracks: List<Track>,
) {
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
