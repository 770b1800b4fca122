/*
 * Keeps ExoTrackSelectionInfo entries in a synchronized list and answers lookups by track type.
 * Each read copies the list with toList() before filtering, so the filter works on a copy rather
 * than the live list.
 */
package ru.drateza.drateza_player.platform_impl.media_tracks.buffer

import ru.drateza.drateza_player.platform_impl.PlatformPlayerClient.ExoTrackSelectionInfo
import java.util.Collections

class MediaTracksBuffer {
    val tracksBuffer = Collections.synchronizedList(mutableListOf<ExoTrackSelectionInfo>())

    fun getRenderIndexes(trackType: Int) = tracksBuffer.toList()
        .filter { it.trackType == trackType }
        .map { it.renderIndex }

    fun findExoTrackFromBuffer(
        trackType: Int,
        payLoad: String?,
        payLoadExtra: String?
    ): ExoTrackSelectionInfo? {
        return tracksBuffer.run {
            // Without payLoadExtra, only payLoad must match. With it, a match on either payLoad or
            // payLoadExtra is enough, and the first match in list order wins.
            if (payLoadExtra == null) {
                toList().firstOrNull {
                    it?.trackType == trackType && (it.payLoad == payLoad)
                }
            } else {
                toList().firstOrNull {
                    it?.trackType == trackType &&
                            (it.payLoad == payLoad || it.payLoadExtra == payLoadExtra)
                }
            }
        }
    }
}
