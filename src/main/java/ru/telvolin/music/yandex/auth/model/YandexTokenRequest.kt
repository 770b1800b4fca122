/*
 * Gson-mapped pair of a version and a token serialized as access_token.
 */
package ru.telvolin.music.yandex.auth.model

import com.google.gson.annotations.SerializedName

data class YandexTokenRequest(
    @SerializedName("version") val version: String,
    @SerializedName("access_token") val mtsAccessToken: String
)
