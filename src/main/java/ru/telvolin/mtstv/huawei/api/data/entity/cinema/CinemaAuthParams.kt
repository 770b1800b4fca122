package ru.telvolin.mtstv.huawei.api.data.entity.cinema

import com.google.gson.annotations.SerializedName

/** Sign-in of the START partner cinema, issued by the TV house: the token and the request-signing keys. */
data class StartAuthParams(
    @SerializedName("accessToken") val accessToken: String? = null,
    @SerializedName("deviceId") var deviceId: String? = null,
    @SerializedName("privateKey") val privateKey: String? = null,
    @SerializedName("publicKey") val publicKey: String? = null,
    @SerializedName("apiKey") val apiKey: String? = null,
    @SerializedName("authToken") val authToken: String? = null,
    @SerializedName("userId") val userId: String? = null,
)

/** Sign-in of the Megogo partner cinema; [deviceId] is set on the device before the request is signed. */
data class MegogoAuthParams(
    @SerializedName("accessToken") val accessToken: String? = null,
    @SerializedName("deviceId") var deviceId: String? = null,
    @SerializedName("privateKey") val privateKey: String? = null,
    @SerializedName("publicKey") val publicKey: String? = null,
)

/** Sign-in of the Amediateka partner cinema (user or guest). */
data class AmediatekaAuthParams(
    @SerializedName("accessToken") val accessToken: String? = null,
    @SerializedName("clientId") val clientId: String? = null,
)
