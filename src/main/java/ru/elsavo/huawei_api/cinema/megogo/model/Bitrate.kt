/*
 * Holds one bitrate option as parsed by Gson, with index, name, rate and src each optional.
 */
package ru.elsavo.huawei_api.cinema.megogo.model

import com.google.gson.annotations.SerializedName

data class Bitrate(
    @SerializedName("index") val index: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("bitrate") val bitrate: Int? = null,
    @SerializedName("src") val src: String? = null
)
