package ru.telvolin.mtstv.huawei.api.data.entity.stb

import com.google.gson.annotations.SerializedName

/** A set-top box registered on the account, as the TV backend lists it. */
data class StbDevice(
    @SerializedName("id") val id: Long,
    @SerializedName("deviceName") val deviceName: String?,
    @SerializedName("deviceModel") val deviceModel: String?,
    @SerializedName("customFields") val customFields: Map<String, Any?>?,
)
