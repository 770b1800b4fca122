package ru.telvolin.mtstv.huawei.api.data.entity.auth

import com.google.gson.annotations.SerializedName

/** Answer of the TV house sign-in of a DVB set-top box: the access token. */
data class DvbAuthenticateResponse(
    @SerializedName("accessToken") val accessToken: String,
    @SerializedName("refreshToken") val refreshToken: String? = null,
)
