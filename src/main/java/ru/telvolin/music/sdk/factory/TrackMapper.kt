package ru.telvolin.music.sdk.factory

import ru.telvolin.music.data.audio.Track
import ru.telvolin.music.sdk.media.control.SdkTrack

/**
 * A player's track as the SDK shows it: the full title (with its version), the artists' names, the
 * album and the cover address as the service gives it (no scheme, a size placeholder).
 */
class TrackMapper(
    private val albumMapper: AlbumTrackMapper,
    private val artistMapper: BaseArtistMapper,
) : Mapper<Track, SdkTrack> {

    override fun apply(from: Track): SdkTrack {
        val album = albumMapper.apply(from.album)
        return SdkTrack(
            id = from.id,
            title = from.getFullTitle(),
            artistName = artistMapper.apply(from.artists),
            albumId = album?.albumId,
            albumTitle = album?.albumTitle,
            coverUri = from.coverPath.uri,
        )
    }
}
