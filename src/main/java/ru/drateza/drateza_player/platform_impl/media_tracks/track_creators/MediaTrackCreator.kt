package ru.drateza.drateza_player.platform_impl.media_tracks.track_creators

import androidx.media3.common.Format
import androidx.media3.exoplayer.source.TrackGroupArray

/**
 * Turns one Format found in a track group into the caller's track object (null skips the format).
 * A null trackType accepts every renderer; a null sortSelected keeps index order.
 */
interface MediaTrackCreator<T : Any> {
    val trackType: Int?

    val sortSelected: ((T) -> Int)?

    suspend fun createTrack(
        format: Format,
        rendererIndex: Int,
        trackGroupArray: TrackGroupArray,
        groupIndex: Int,
        trackIndex: Int,
        trackType: Int
    ): T?
}
