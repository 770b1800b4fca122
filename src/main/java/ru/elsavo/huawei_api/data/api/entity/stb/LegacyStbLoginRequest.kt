/*
 * Request body for a legacy STB login. Every field is nullable, and only deviceOS has a default.
 */
package ru.elsavo.huawei_api.data.api.entity.stb

import android.os.Build

data class LegacyStbLoginRequest(
    var clientTerminalId: String? = null,
    var deviceName: String? = null,
    var deviceModel: String? = null,
    var deviceOS: String? = "Android ${Build.VERSION.RELEASE}",
    var serialNumber: String? = null,
    var drmId: String? = null,
    var mac: String? = null,
    var liveClientId: String? = null,
    var capabilities: String? = null,
    var stbModel: String? = null,
    var vendor: String? = null
)
