package ru.telvolin.radio.network.models

import com.google.gson.annotations.SerializedName

/** Whether an ad is to follow a track, as the ads call answers. */
class AdPostRollInfo(
    @SerializedName("showAds") val showAds: Boolean,
    @SerializedName("type") val type: RollType?
) {
    /** Written into the save-ads query by toString. */
    enum class RollType(private val value: String) {
        @SerializedName("preroll") PRE_ROLL("preroll"),
        @SerializedName("postroll") POST_ROLL("postroll");

        override fun toString(): String = value
    }
}
