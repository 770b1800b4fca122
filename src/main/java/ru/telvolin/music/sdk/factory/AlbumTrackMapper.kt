package ru.telvolin.music.sdk.factory

import ru.telvolin.music.data.audio.AlbumTrack

/** The album a track is played from, as the SDK shows it: none when the track names no album. */
class AlbumTrackMapper : Mapper<AlbumTrack?, AlbumTrack?> {
    override fun apply(from: AlbumTrack?): AlbumTrack? = from?.takeIf { it.albumId.isNotEmpty() }
}
