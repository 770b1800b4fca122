/*
 * Holds the token pair issued once QR sign-in completes.
 */
package ru.telvolin.mtstv.websso.network.models

import com.google.gson.annotations.SerializedName

/**
 * expiresIn is read as an Int, and tokenType is kept as the raw string.
 */
data class WebSSOQRAccessToken(
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("refresh_token")
    val refreshToken: String,
    @SerializedName("token_type")
    val tokenType: String,
    @SerializedName("expires_in")
    val expiresIn: Int
)
