package ru.telvolin.mtstv.huawei.api.domain

import io.reactivex.Single

/** The push token of this device, which the platform needs to send it notifications. */
interface DeviceTokenProvider {
    fun getDeviceToken(): Single<String>
}
