/*
 * Reply to adding an STB device: a result status, plus an optional DMS access token and an
 * optional list of current devices.
 */
package ru.elsavo.huawei_api.data.api.entity.stb

import com.google.gson.annotations.SerializedName
import ru.telvolin.mtstv.huawei.api.data.entity.stb.StbDevice

data class AddStbDeviceResponse(
    var result: ResultEnum,
    var dmsAccessToken: String? = null,
    var currentDevices: List<StbDevice>? = null
) {
    enum class ResultEnum(val value: String) {
        @SerializedName("OK")
        OK("OK"),
        @SerializedName("DEVICE_LIMIT_EXCEEDED")
        DEVICE_LIMIT_EXCEEDED("DEVICE_LIMIT_EXCEEDED")
    }
}
