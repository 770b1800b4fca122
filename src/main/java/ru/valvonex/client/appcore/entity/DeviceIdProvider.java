package ru.valvonex.client.appcore.entity;

import io.reactivex.rxjava3.core.Observable;

/** The device ids the requests carry: the stored Verimatrix token and the device id once known. */
public interface DeviceIdProvider {

    String getStoredVerimatrixToken();

    /** Emits the device id when it becomes known. */
    Observable<String> getDeviceId();
}
