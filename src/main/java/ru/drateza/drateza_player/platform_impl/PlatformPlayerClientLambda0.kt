/*
 * Plays two roles, depending on what target holds. As a track info factory, target must be the
 * selector parameters, and it builds one audio track entry per format in the group. As a bandwidth
 * listener, target must be the client: each sample goes to every core listener and, when enabled
 * is true, the bitrate goes on to the bandwidth manager. A target of the wrong type throws
 * ClassCastException.
 */
package ru.drateza.drateza_player.platform_impl

import androidx.media3.exoplayer.upstream.BandwidthMeter.EventListener
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector.AudioTrackInfo
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector.Parameters
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector.TrackInfo
import com.google.common.collect.ImmutableList
import ru.drateza.drateza_player.bandwidth.BandwidthManagerImpl

class PlatformPlayerClientLambda0(
    private val target: Any,
    private val enabled: Boolean
) : TrackInfo.Factory<AudioTrackInfo>, EventListener {
    override fun create(group: TrackGroup, formatSupport: IntArray, rendererIndex: Int): ImmutableList<AudioTrackInfo> {
        val parameters = target as Parameters
        val builder = ImmutableList.builder<AudioTrackInfo>()
        // formatSupport is indexed by track index, so it must have at least group.length entries.
        for (index in 0 until group.length) {
            builder.add(
                AudioTrackInfo(
                    rendererIndex, group, index,
                    parameters, formatSupport[index], enabled
                )
            )
        }
        return builder.build()
    }

    override fun onBandwidthSample(elapsedMs: Int, bytesTransferred: Long, bitrate: Long) {
        val client = target as PlatformPlayerClient
        // With a null listener list, no listener is notified, but the bitrate is still passed on
        // when enabled.
        client.coreListeners?.forEach { listener ->
            listener.onBandwidthSample(elapsedMs, bytesTransferred, bitrate)
        }
        if (enabled) {
            (client.bandwidthManager as BandwidthManagerImpl).provideNewBitrate(bitrate)
        }
    }
}
