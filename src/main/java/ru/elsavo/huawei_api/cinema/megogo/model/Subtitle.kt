/*
 * Describes one subtitle entry parsed by Gson, with index, type, both languages and url nullable
 * and defaulting to null.
 */
package ru.elsavo.huawei_api.cinema.megogo.model

import com.google.gson.annotations.SerializedName

data class Subtitle(
    @SerializedName("index") val index: Int? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("lang") val lang: String? = null,
    @SerializedName("lang_original") val langOriginal: String? = null,
    @SerializedName("url") val url: String? = null
)
