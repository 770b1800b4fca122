/*
 * Holds a WebSSO registration request; the device name and OS fields default to values read from
 * the running device.
 */
package ru.elsavo.huawei_api.data.api.entity.ott

import android.os.Build
import ru.telvolin.mtstv.huawei.api.utils.Utils

/**
 * Only clientTerminalId has no default, so every caller must supply it.
 */
data class RegistrationOttWebSSORequest(
    val webssoCookie: String? = null,
    val webssoRefreshToken: String? = null,
    val terminalType: String = "2",
    val clientTerminalId: String,
    val deviceName: String = Utils.getDeviceName(),
    val deviceModel: String? = null,
    val deviceOS: String? = "Android ${Build.VERSION.RELEASE}",
    val deviceExternalId: String? = null,
    val stbSn: String? = null
)
