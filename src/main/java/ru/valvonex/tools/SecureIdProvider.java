package ru.valvonex.tools;

import android.content.Context;
import android.provider.Settings;

/** The device's ANDROID_ID; null before the SDK's EventBus (and with it the app context) exists. */
public final class SecureIdProvider {
    private SecureIdProvider() {
    }

    public static String secureId() {
        final EventBus bus = EventBus.getInst();
        final Context context = bus != null ? bus.getApplicationContext() : null;
        return context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
