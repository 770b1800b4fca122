package ru.drateza.drateza_player.platform_impl.media_tracks.track_creators

import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.exoplayer.source.TrackGroupArray
import ru.drateza.drateza_player.platform_impl.PlatformPlayerClient

/**
 * Builds an ExoTrackSelectionInfo for any format it is given. Video formats are keyed by bitrate
 * and labelled with their height; other types use format.id with a null label.
 */
class ExoTrackSelectionCreator : MediaTrackCreator<PlatformPlayerClient.ExoTrackSelectionInfo> {
    override val trackType: Int? = null

    override val sortSelected: ((PlatformPlayerClient.ExoTrackSelectionInfo) -> Int)? = null

    override suspend fun createTrack(
        format: Format,
        rendererIndex: Int,
        trackGroupArray: TrackGroupArray,
        groupIndex: Int,
        trackIndex: Int,
        trackType: Int
    ): PlatformPlayerClient.ExoTrackSelectionInfo {
        val isVideo = trackType == C.TRACK_TYPE_VIDEO
        return PlatformPlayerClient.ExoTrackSelectionInfo(
            if (isVideo) format.bitrate.toString() else format.id,
            rendererIndex,
            trackGroupArray,
            groupIndex,
            trackIndex,
            trackType,
            if (isVideo) format.height.toString() else null
        )
    }
}
