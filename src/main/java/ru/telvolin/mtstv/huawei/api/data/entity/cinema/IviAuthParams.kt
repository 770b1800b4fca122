package ru.telvolin.mtstv.huawei.api.data.entity.cinema

import com.google.gson.annotations.SerializedName

/** Credentials the partner video SDK needs to play a title (from the TVH cinema API). */
data class IviAuthParams(
    @SerializedName("session") val session: String?,
    @SerializedName("appVersion") val appVersion: String?,
    @SerializedName("playbackKey") val playbackKey: String?,
    @SerializedName("playbackK1") val playbackK1: String?,
    @SerializedName("playbackK2") val playbackK2: String?,
)
