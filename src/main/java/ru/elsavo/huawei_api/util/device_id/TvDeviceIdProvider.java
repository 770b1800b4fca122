package ru.elsavo.huawei_api.util.device_id;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

import ru.telvolin.mtstv.huawei.api.DeviceIdProvider;

/**
 * Id of this TV box for the backends (device login of the OTT/STB registration): the system's
 * ANDROID_ID, or a random id kept in preferences when the system gives none.
 */
public class TvDeviceIdProvider implements DeviceIdProvider {
    private static final String PREFS = "tv_device_id";
    private static final String KEY_ID = "device_id";

    private final Context context;
    private volatile String deviceId;

    public TvDeviceIdProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    @SuppressLint("HardwareIds")
    public String getDeviceId() {
        String id = deviceId;
        if (id == null) {
            synchronized (this) {
                id = deviceId;
                if (id == null) {
                    id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    if (id == null || id.isEmpty()) {
                        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                        id = prefs.getString(KEY_ID, null);
                        if (id == null) {
                            id = UUID.randomUUID().toString();
                            prefs.edit().putString(KEY_ID, id).apply();
                        }
                    }
                    deviceId = id;
                }
            }
        }
        return id;
    }

    /** The name the user gave the device, else its maker and model. */
    public String getDeviceName() {
        String name = Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVICE_NAME);
        return name != null && !name.isEmpty() ? name : Build.MANUFACTURER + " " + Build.MODEL;
    }
}
