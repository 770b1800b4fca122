/*
 * Carries the details found under a response's data key, and the bitrates list may hold null
 * entries as well as being null itself.
 */
package ru.elsavo.huawei_api.cinema.megogo.model

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin emits a no-arg constructor, so Gson can build the
 * object and leave any key missing from the JSON as null.
 */
data class Data(
    @SerializedName("video_id") val videoId: Int? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("is_wvdrm") val isWvdrm: Boolean? = null,
    @SerializedName("wvls") val wvls: String? = null,
    @SerializedName("prev") val prev: Int? = null,
    @SerializedName("next") val next: Int? = null,
    @SerializedName("is_tv") val isTv: Boolean? = null,
    @SerializedName("is_live") val isLive: Boolean? = null,
    @SerializedName("is_embed") val isEmbed: Boolean? = null,
    @SerializedName("is_uhd") val isUhd: Boolean? = null,
    @SerializedName("is3d") val is3d: Boolean? = null,
    @SerializedName("src") val src: String? = null,
    @SerializedName("advert_url") val advertUrl: String? = null,
    @SerializedName("bitrates") val bitrates: List<Bitrate?>? = null
)
