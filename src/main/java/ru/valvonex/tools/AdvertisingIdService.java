package ru.valvonex.tools;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import ru.valvonex.utils.ThreadUtils;

/**
 * The Google advertising id and the user's ad-tracking choice (through Play services). The id is
 * kept once read, so ad requests can add it without waiting.
 */
public final class AdvertisingIdService {

    private static volatile String sAdvertisingId = null;

    private AdvertisingIdService() {
    }

    /**
     * Whether the user allows ad tracking; reads and saves the id when allowed. Off the main thread
     * the answer is read at once, on it under a deadline. False when Play services can't answer.
     */
    public static boolean isTrackingEnabled(Context context) {
        final Context app = context.getApplicationContext();
        final AdvertisingIdClient.Info info = ThreadUtils.isOnMainThread()
                ? ThreadUtils.tryRunWithDeadline(() -> AdvertisingIdClient.getAdvertisingIdInfo(app))
                : readInfo(app);
        if (info == null || info.isLimitAdTrackingEnabled()) {
            sAdvertisingId = null;
            return false;
        }
        sAdvertisingId = info.getId();
        return true;
    }

    /** The id read by the last {@link #isTrackingEnabled}, or null. */
    public static String getSavedAdvertisingId() {
        return sAdvertisingId;
    }

    private static AdvertisingIdClient.Info readInfo(Context context) {
        try {
            return AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (Exception e) {
            return null;
        }
    }
}
