package ru.telvolin.mtstv.huawei.api.data.entity.stb

import com.google.gson.annotations.SerializedName

/** Current user agreement as the TVH backend returns it. */
data class UserAgreement(
    @SerializedName("url") val url: String? = null,
    @SerializedName("version") val version: String? = null,
    @SerializedName("content") val content: String? = null,
    @SerializedName("startTime") val startTime: String? = null,
)
