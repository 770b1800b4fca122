/*
 * The Gson model of the platform's Authenticate answer. It extends BaseHuaweiResponse, so the
 * result code and message come with it. The session fields are all nullable strings, isFirstLogin
 * included, so callers compare text rather than read a boolean. The nested types mirror the JSON.
 * CA, then verimatrix, then multirightsWidevine leads to the Widevine licence address over HTTPS.
 * devices lists each bound device together with its CA device entries.
 */
package ru.telvolin.mtstv.huawei.api.data.entity.auth

import com.google.gson.annotations.SerializedName
import ru.telvolin.mtstv.huawei.api.data.entity.BaseHuaweiResponse
import ru.telvolin.mtstv.huawei.api.data.entity.profile.Profile

/** Answer of the platform's Authenticate call: session ids and tokens, or the devices over the limit. */
class AuthResponse(
    @SerializedName("jSessionID") val jSessionID: String? = null,
    @SerializedName("userToken") val userToken: String? = null,
    @SerializedName("cSessionId") val cSessionId: String? = null,
    @SerializedName("channelNamespace") val channelNamespace: String? = null,
    @SerializedName("subscriberID") val subscriberID: String? = null,
    @SerializedName("deviceID") val deviceID: String? = null,
    @SerializedName("areaCode") val areaCode: String? = null,
    @SerializedName("userGroup") val userGroup: String? = null,
    @SerializedName("vuid") val vuid: String? = null,
    @SerializedName("loginOccasion") val loginOccasion: String? = null,
    @SerializedName("isFirstLogin") val isFirstLogin: String? = null,
    @SerializedName("CA") val conditionalAccess: ConditionalAccess? = null,
    /** Filled when the account has too many devices; the login then fails. */
    @SerializedName("devices") val devices: List<Device>? = null,
    /** The account's profiles, sent to analytics after a user login. */
    @SerializedName("profiles") val profiles: List<Profile>? = null,
) : BaseHuaweiResponse() {

    /**
     * Reached as conditionalAccess?.verimatrix?.multirightsWidevine?.laUrlHttps, where any level
     * may be missing.
     */
    data class ConditionalAccess(@SerializedName("verimatrix") val verimatrix: Verimatrix? = null)

    data class Verimatrix(@SerializedName("multirightsWidevine") val multirightsWidevine: Widevine? = null)

    data class Widevine(@SerializedName("LA_Url_Https") val laUrlHttps: String? = null)

    /**
     * Only ID and CADeviceInfos are renamed; the other keys match the property names. Times,
     * status and online state stay strings as sent, unlike the typed fields of
     * DeviceLimitEntity.Device.
     */
    data class Device(
        @SerializedName("ID") val id: String? = null,
        val name: String? = null,
        val deviceType: String? = null,
        val deviceModel: String? = null,
        val terminalVendor: String? = null,
        val physicalDeviceID: String? = null,
        val definition: String? = null,
        val fps: String? = null,
        val lastOfflineTime: String? = null,
        val status: String? = null,
        val onlineState: String? = null,
        @SerializedName("CADeviceInfos") val caDeviceInfos: List<CaDeviceInfo>? = null,
    )

    /**
     * One CA identity of a device; a device may list several.
     */
    data class CaDeviceInfo(
        @SerializedName("CADeviceID") val caDeviceID: String? = null,
        @SerializedName("CADeviceType") val caDeviceType: String? = null,
    )
}
