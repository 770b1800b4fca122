/*
 * Immutable holder of the terminal, device and subscriber identifiers sent in a DvbS registration
 * request.
 */
package ru.elsavo.huawei_api.data.api.entity.dvb

import android.os.Build

/**
 * Omitting deviceOS fills it with "Android " plus the running device's OS release.
 */
data class DvbSRegisterRequest(
    val clientTerminalId: String,
    val deviceName: String,
    val deviceModel: String,
    val deviceOS: String = "Android ${Build.VERSION.RELEASE}",
    val confirmationCode: String,
    val serialNumber: String,
    val drmId: String,
    val mac: String,
    val liveClientId: String,
    val stbModel: String,
    val vendor: String,
    val msisdn: String
)
