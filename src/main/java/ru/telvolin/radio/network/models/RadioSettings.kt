package ru.telvolin.radio.network.models

import com.google.gson.annotations.SerializedName

/** A listener's settings of one station, sent back unchanged to the station's settings call. */
class RadioSettings(
    @SerializedName("language") val language: String?,
    @SerializedName("diversity") val diversity: String?,
    @SerializedName("moodEnergy") val moodEnergy: String?
)
