/*
 * Wraps one DefaultBandwidthMeter whose estimate resets whenever the network type changes and that
 * can start each network type from a zero estimate. The same meter object is returned both as the
 * bandwidth meter and as the transfer listener, so transfers reported to the listener feed the
 * estimate the meter gives back.
 */
package ru.valvonex.framework.media.exoplayer;

import android.content.Context;

import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.util.HashMap;

public final class LimitedBandwidthMeter {

    private final DefaultBandwidthMeter mBandwidthMeter;

    public LimitedBandwidthMeter(Context context, boolean minimalBitrateWhenCalculation) {
        DefaultBandwidthMeter.Builder builder = new DefaultBandwidthMeter.Builder(context)
                .setResetOnNetworkTypeChange(true);

        if (minimalBitrateWhenCalculation) {
            // Every network type starts from a zero estimate.
            builder.setInitialBitrateEstimate(0L);
        }

        mBandwidthMeter = builder.build();
    }

    public BandwidthMeter getBandwidthMeter() {
        return mBandwidthMeter;
    }

    public TransferListener getTransferListener() {
        return mBandwidthMeter;
    }
}
