package ru.telvolin.mtstv.huawei.api;

import android.content.Context;

/** Stable id of this device as the backends know it. */
public interface DeviceIdProvider {

    String getDeviceId();

    Context getContext();
}
