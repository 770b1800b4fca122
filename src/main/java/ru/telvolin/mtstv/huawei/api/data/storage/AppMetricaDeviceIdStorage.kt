package ru.telvolin.mtstv.huawei.api.data.storage

/** The analytics device id saved at start, sent as the device id of MGW requests. */
interface AppMetricaDeviceIdStorage {
    fun getAppMetricaDeviceId(): String
}
