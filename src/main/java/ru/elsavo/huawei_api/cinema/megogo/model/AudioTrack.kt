/*
 * Describes one audio track read from JSON by Gson; every field is nullable, so an absent key
 * simply stays null.
 */
package ru.elsavo.huawei_api.cinema.megogo.model

import com.google.gson.annotations.SerializedName

data class AudioTrack(
    @SerializedName("index") val index: Int? = null,
    @SerializedName("is_active") val isActive: Boolean? = null,
    @SerializedName("lang") val lang: String? = null,
    @SerializedName("lang_original") val langOriginal: String? = null
)
