/*
 * Waits for a DefaultTrackSelector to publish its mapped track info by polling every 100 ms for up
 * to 5 seconds, returning null if it never appears.
 */
package ru.drateza.drateza_player.platform_impl.repository

import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.MappingTrackSelector.MappedTrackInfo
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

class MappedTrackInfoRepositoryImpl : MappedTrackInfoRepository {

    override suspend fun getMappedTrackInfo(selector: DefaultTrackSelector): MappedTrackInfo? {
        var mapInfo: MappedTrackInfo? = selector.currentMappedTrackInfo
        // If the info is already present the loop never runs; if it appears after 250 ms, the
        // third poll, at about 300 ms, picks it up.
        withTimeoutOrNull(MAPPED_TRACK_INFO_TIMEOUT) {
            while (mapInfo == null) {
                delay(MAPPED_TRACK_INFO_DELAY)
                mapInfo = selector.currentMappedTrackInfo
            }
        }
        // The withTimeoutOrNull result is ignored; the captured variable holds either the info or
        // null after a timeout.
        return mapInfo
    }

    private companion object {
        const val MAPPED_TRACK_INFO_TIMEOUT = 5000L
        const val MAPPED_TRACK_INFO_DELAY = 100L
    }
}
