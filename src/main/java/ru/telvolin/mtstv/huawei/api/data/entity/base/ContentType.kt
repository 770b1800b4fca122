/*
 * Lists the content kinds the API reports. Each constant's SerializedName equals its own name, so
 * Gson reads and writes that exact text in JSON. Case or spelling differences in incoming values
 * do not match any constant.
 */
package ru.telvolin.mtstv.huawei.api.data.entity.base

import com.google.gson.annotations.SerializedName

enum class ContentType {
    @SerializedName("VOD")
    VOD,

    @SerializedName("VIDEO_VOD")
    VIDEO_VOD,

    @SerializedName("AUDIO_VOD")
    AUDIO_VOD,

    @SerializedName("VIDEO_CHANNEL")
    VIDEO_CHANNEL,

    @SerializedName("AUDIO_CHANNEL")
    AUDIO_CHANNEL,

    @SerializedName("PROGRAM")
    PROGRAM,

    @SerializedName("CHANNEL")
    CHANNEL,

    @SerializedName("WEB_CHANNEL")
    WEB_CHANNEL,

    @SerializedName("FILECAST_CHANNEL")
    FILECAST_CHANNEL,

    @SerializedName("SUBJECT")
    SUBJECT,

    @SerializedName("VAS")
    VAS,

    @SerializedName("CHANNEL_ASSET")
    CHANNEL_ASSET
}
