/*
 * Turns video formats into MediaVideoTrack values that carry bitrate, height and width, and
 * ignores the renderer, group, track and selection-reason arguments.
 */
package ru.drateza.drateza_player.platform_impl.media_tracks.track_creators

import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.exoplayer.source.TrackGroupArray
import ru.drateza.drateza_player.base.MediaVideoTrack

internal class BitrateMediaTrackCreator : MediaTrackCreator<MediaVideoTrack> {
    override val trackType: Int? = C.TRACK_TYPE_VIDEO
    /**
     * Bitrate is the sortSelected key for video tracks, unlike the language creators, which set no
     * key.
     */
    override val sortSelected: ((MediaVideoTrack) -> Int) = { it.bitrate }

    override suspend fun createTrack(
        format: Format,
        rendererIndex: Int,
        trackGroups: TrackGroupArray,
        groupIndex: Int,
        trackIndex: Int,
        trackSelectionReason: Int
    ): MediaVideoTrack {
        return MediaVideoTrack(format.bitrate, format.height, format.width)
    }
}
