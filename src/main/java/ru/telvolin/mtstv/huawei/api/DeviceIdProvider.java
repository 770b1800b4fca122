package ru.telvolin.mtstv.huawei.api;

import android.content.Context;

/** Stable id of this device as the backends know it. */
public interface DeviceIdProvider {

    String getDeviceId();

    Context getContext();

    /** The device's name as the user sees it (support appeals name the device by it): here its maker and model. */
    default String getDeviceName() {
        return android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL;
    }
}
