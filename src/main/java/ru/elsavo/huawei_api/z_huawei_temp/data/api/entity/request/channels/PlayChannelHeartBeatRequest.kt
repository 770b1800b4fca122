/*
 * Gson request body for a channel playback heartbeat, sent under the JSON keys channelID, mediaID
 * and playbillID.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.channels

import com.google.gson.annotations.SerializedName

/**
 * Nullable fields default to null, which Gson leaves out of the JSON unless serializeNulls is
 * enabled.
 */
data class PlayChannelHeartBeatRequest(
    @SerializedName("channelID") val channelId: String,
    @SerializedName("mediaID") val mediaId: String,
    @SerializedName("playbillID") val playbillId: String? = null,
    val playSessionKey: String? = null,
    val playerInstanceId: String? = null,
)
