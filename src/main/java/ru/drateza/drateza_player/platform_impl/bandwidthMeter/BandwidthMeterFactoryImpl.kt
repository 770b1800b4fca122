/*
 * Builds ExoPlayer bandwidth meters whose starting estimate comes from the bandwidth manager's
 * last known value. When the remote feature flag is on, it also sends each new meter estimate back
 * into that manager. A caller creates the meter with getCustomBandwidthMeter and can then pass it
 * to getBandwidthMeterWithListener, so one manager both seeds and collects estimates.
 */
package ru.drateza.drateza_player.platform_impl.bandwidthMeter

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.media3.common.C
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import ru.drateza.drateza_player.bandwidth.BandwidthManagerImpl
import ru.drateza.drateza_player_api.bandwidth.BandwidthManager
import ru.drateza.drateza_player_api.bandwidth.BandwidthMeterFactory
import ru.drateza.drateza_player_api.remoteConfigs.configs.BandwidthRemoteConfigGetter

class BandwidthMeterFactoryImpl(
    private val bandwidthManager: BandwidthManager,
    private val bandwidthConfig: BandwidthRemoteConfigGetter,
) : BandwidthMeterFactory {

    /**
     * The all-network default (the caller's bitrate, or 3_072_000 bits/s when null) must be set
     * before the per-type calls, because those calls then override it. Only network types not
     * listed, such as 3G, keep the default.
     */
    public override fun getCustomBandwidthMeter(
        context: Context,
        initialBitrate: Long?
    ): DefaultBandwidthMeter {
        // Snapshot taken once when the meter is built, so later updates in the manager do not
        // change this meter's initial estimates.
        val currentBandwidth = bandwidthManager.getCurrentBandwidth().value
        // The last known bandwidth seeds the initial estimate for these network types.
        return DefaultBandwidthMeter.Builder(context)
            .setInitialBitrateEstimate(initialBitrate ?: 3_072_000L)
            .setInitialBitrateEstimate(C.NETWORK_TYPE_4G, currentBandwidth)
            .setInitialBitrateEstimate(C.NETWORK_TYPE_5G_SA, currentBandwidth)
            .setInitialBitrateEstimate(C.NETWORK_TYPE_5G_NSA, currentBandwidth)
            .setInitialBitrateEstimate(C.NETWORK_TYPE_WIFI, currentBandwidth)
            .setInitialBitrateEstimate(C.NETWORK_TYPE_ETHERNET, currentBandwidth)
            .build()
    }

    public override fun getBandwidthMeterWithListener(
        context: Context,
        bandwidthMeter: DefaultBandwidthMeter,
    ): DefaultBandwidthMeter {
        // With the flag off, the meter is returned untouched. With it on, the listener is added to
        // the same instance that was passed in.
        if (bandwidthConfig.isCustomBandwidthFeatureEnabled()) {
            // Callbacks run on the main thread and forward only the bitrate estimate. The elapsed
            // time and byte count are ignored.
            bandwidthMeter.addEventListener(
                Handler(Looper.getMainLooper())
            ) { _, _, bitrateEstimate ->
                bandwidthManager.provideNewBitrate(bitrateEstimate)
            }
        }
        return bandwidthMeter
    }
}
