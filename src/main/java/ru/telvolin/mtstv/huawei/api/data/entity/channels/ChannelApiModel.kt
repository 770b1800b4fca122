package ru.telvolin.mtstv.huawei.api.data.entity.channels

import com.google.gson.annotations.SerializedName

/** A channel as the platform lists it: its id, number and name. */
data class ChannelApiModel(
    @SerializedName("ID") val ID: String?,
    @SerializedName("channelNO") val channelNO: Int,
    @SerializedName("name") val name: String?,
)
