package ru.valvonex.framework.media.exoplayer;

import android.content.Context;

import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.util.HashMap;

/**
 * Wraps a DefaultBandwidthMeter that resets its estimate whenever the network type changes. It can
 * optionally start every initial estimate at zero.
 */
public final class LimitedBandwidthMeter {

    private final DefaultBandwidthMeter mBandwidthMeter;

    public LimitedBandwidthMeter(Context context, boolean minimalBitrateWhenCalculation) {
        DefaultBandwidthMeter.Builder builder = new DefaultBandwidthMeter.Builder(context);

        builder.resetOnNetworkTypeChange = true;

        if (minimalBitrateWhenCalculation) {
            HashMap<Integer, Long> values = builder.initialBitrateEstimates;
            // This loop only replaces values for keys that already exist. It never adds or removes
            // keys, so writing to the map while iterating its key set does not throw
            // ConcurrentModificationException.
            for (Integer key : values.keySet()) {
                int i = key;
                values.put(i, 0L);
            }
        }

        // The meter is built from the builder's fields after they are changed, so the reset flag
        // and the zeroed estimates take effect.
        mBandwidthMeter = new DefaultBandwidthMeter(builder.context, builder.initialBitrateEstimates,
                builder.slidingWindowMaxWeight, builder.clock, builder.resetOnNetworkTypeChange);
    }

    public BandwidthMeter getBandwidthMeter() {
        return mBandwidthMeter;
    }

    /**
     * The same object serves as both meter and listener. It only updates its estimate if it is
     * added to the data sources that do the transfers.
     */
    public TransferListener getTransferListener() {
        return mBandwidthMeter;
    }
}
