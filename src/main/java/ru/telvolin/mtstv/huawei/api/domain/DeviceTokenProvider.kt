package ru.telvolin.mtstv.huawei.api.domain

import io.reactivex.Single

/** The push token of this device, sent to the platform so it can reach the device. */
interface DeviceTokenProvider {
    fun getDeviceToken(): Single<String>
}
