/*
 * Describes the code pair shown when a QR sign-in starts.
 */
package ru.telvolin.mtstv.websso.network.models

import com.google.gson.annotations.SerializedName

/**
 * userCode and verificationUrl are for the user; deviceCode, interval and expiresIn, all read as
 * Ints, are kept for later polling.
 */
data class WebSSOQRCodeResponse(
    @SerializedName("user_code")
    val userCode: String,
    @SerializedName("device_code")
    val deviceCode: String,
    @SerializedName("interval")
    val interval: Int,
    @SerializedName("expires_in")
    val expiresIn: Int,
    @SerializedName("verification_url")
    val verificationUrl: String
)
