/*
 * Builds the OTT registration body, where only login, confirmationCode and clientTerminalId must
 * be passed; the other fields have defaults, with deviceName and deviceOS read from
 * android.os.Build on the running device.
 */
package ru.elsavo.huawei_api.data.api.entity.ott

import android.os.Build
import ru.telvolin.mtstv.huawei.api.data.entity.DeviceModel

/**
 * deviceExternalId and stbSn are var, so they can be set after construction; confirmationCode may
 * be null.
 */
data class RegistrationOttRequest(
    val login: String,
    val confirmationCode: String?,
    val terminalType: String = "2",
    val clientTerminalId: String,
    val deviceName: String = Build.MODEL,
    val deviceModel: DeviceModel? = null,
    val deviceOS: String? = "Android ${Build.VERSION.RELEASE}",
    var deviceExternalId: String? = null,
    var stbSn: String? = null
)
