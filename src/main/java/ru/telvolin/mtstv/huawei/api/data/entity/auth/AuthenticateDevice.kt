package ru.telvolin.mtstv.huawei.api.data.entity.auth

import com.google.gson.annotations.SerializedName

/**
 * user terminal info
 *
 * @property physicalDeviceID   physical id of box
 * @property oSVersion  OS version
 * @property deviceModel    model of device
 * @property terminalID     id of terminal
 * @property authTerminalID id of Auth terminal
 * @property terminalVendor Android/WIN/IOS/...
 * @property deviceName     name of the device shown in the device list
 */
data class AuthenticateDevice(
    private val physicalDeviceID: String? = null,
    private val oSVersion: String? = null,
    private val deviceModel: String? = null,
    private val terminalID: String? = null,
    private val authTerminalID : String? = null,
    private val terminalVendor: String? = null,

    /** The name the user gave the device (or its model name), shown in the device list. */
    private val deviceName: String? = null,

    @SerializedName("CADeviceInfos")
    private val caDeviceInfos : List<CaDeviceInfos>? = null
) {
    /**
     * caDeviceInfos is left out, so the CA device list never appears in this text.
     */
    override fun toString(): String {
        return "AuthenticateDevice(physicalDeviceID=$physicalDeviceID, oSVersion=$oSVersion, deviceModel=$deviceModel, terminalID=$terminalID, authTerminalID=$authTerminalID, terminalVendor=$terminalVendor)"
    }
    data class CaDeviceInfos(
        @SerializedName("CADeviceType")
        private val caDeviceType : String = "7",

        @SerializedName("CADeviceID")
        private val caDeviceID : String? = null,

        private val smartCardId : String? = null,

        @SerializedName("CADeviceIDSignature")
        private val caDeviceIDSignature : String? = null
    )
}
