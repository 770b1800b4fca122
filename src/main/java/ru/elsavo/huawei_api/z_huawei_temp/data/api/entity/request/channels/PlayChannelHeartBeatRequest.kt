package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.channels

/**
 * Channel and media IDs are required; the other fields default to null.
 */
data class PlayChannelHeartBeatRequest(
    val channelID: String,
    val mediaID: String,
    val playbillID: String? = null,
    val playSessionKey: String? = null,
    val playerInstanceId: String? = null,
)
