/*
 * Gson-mapped token response whose fields all have defaults, so fields missing from the JSON read
 * as empty strings, zero or an empty list.
 */
package ru.telvolin.music.yandex.auth.model

import com.google.gson.annotations.SerializedName

data class YandexTokenResponse(
    @SerializedName("status") val status: String = "",
    @SerializedName("access_token") val accessToken: String = "",
    @SerializedName("expires_in") val expiresIn: Long = 0,
    @SerializedName("errors") val errors: List<String> = ArrayList()
)
