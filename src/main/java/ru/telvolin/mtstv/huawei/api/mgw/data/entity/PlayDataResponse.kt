/*
 * Gson maps a play payload onto this class: a playback content type plus channel and media asset
 * ids, each null when absent.
 */
package ru.telvolin.mtstv.huawei.api.mgw.data.entity

import com.google.gson.annotations.SerializedName
import ru.telvolin.mtstv.analytics.feature.playback.PlaybackContentType

data class PlayDataResponse(
    @SerializedName("type")
    val type: PlaybackContentType? = null,
    @SerializedName("channelId")
    val channelId: String? = null,
    @SerializedName("mediaAssetId")
    val mediaAssetId: String? = null
)
