/*
 * Top-level reply holding result and message strings plus a Data body, each null when the JSON
 * omits it.
 */
package ru.elsavo.huawei_api.cinema.megogo.model

import com.google.gson.annotations.SerializedName

data class MegogoStreamResponse(
    @SerializedName("result") val result: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("data") val data: Data? = null
)
