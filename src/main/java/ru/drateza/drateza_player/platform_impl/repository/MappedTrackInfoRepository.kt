package ru.drateza.drateza_player.platform_impl.repository

import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.MappingTrackSelector.MappedTrackInfo

/**
 * Waits for the selector's mapped track info; null when it does not appear in time.
 */
interface MappedTrackInfoRepository {
    suspend fun getMappedTrackInfo(selector: DefaultTrackSelector): MappedTrackInfo?
}
