/*
 * Carries the device, subscriber and DRM identifiers of one registration request as a single
 * immutable value.
 */
package ru.elsavo.huawei_api.data.api.entity.dvb

import android.os.Build

data class DvbCRegisterRequest(
    val clientTerminalId: String,
    val deviceName: String,
    val deviceModel: String,
    val deviceOS: String = "Android ${Build.VERSION.RELEASE}",
    val serialNumber: String,
    val drmId: String,
    val mac: String,
    val liveClientId: String,
    val stbModel: String,
    val vendor: String,
    val msisdn: String,
    val accountNumber: String,
)
