package ru.valvonex.player.adapter;

import android.app.ActivityManager;
import android.content.Context;

import ru.valvonex.tools.EventBus;

/**
 * The share of free heap the memory-dependent load control may fill with buffered media: a
 * quarter, and less on devices the system marks as low on RAM.
 */
public final class MemoryRatioProvider {
    private static final float DEFAULT_RATIO = 0.25f;
    private static final float LOW_RAM_RATIO = 0.15f;

    private MemoryRatioProvider() {
    }

    public static float getMemoryRatio() {
        final EventBus bus = EventBus.getInst();
        final Context context = bus != null ? bus.getApplicationContext() : null;
        final ActivityManager activityManager = context != null
                ? (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE) : null;
        return activityManager != null && activityManager.isLowRamDevice() ? LOW_RAM_RATIO : DEFAULT_RATIO;
    }
}
