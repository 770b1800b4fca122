/*
 * Declares two ways to get a DefaultBandwidthMeter. One builds it from a context and a starting
 * bitrate; the other works from an existing meter.
 */
package ru.drateza.drateza_player_api.bandwidth;

import android.content.Context;

import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;

/**
 * Builds the bandwidth meters of the platform player.
 */
public interface BandwidthMeterFactory {
    /**
     * initialBitrate is a boxed Long, so the type lets callers pass null.
     */
    DefaultBandwidthMeter getCustomBandwidthMeter(Context context, Long initialBitrate);

    DefaultBandwidthMeter getBandwidthMeterWithListener(Context context, DefaultBandwidthMeter bandwidthMeter);
}
