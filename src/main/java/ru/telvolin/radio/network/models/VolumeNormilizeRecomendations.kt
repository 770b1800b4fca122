/*
 * Gson model mapping the JSON keys i and tp to float fields.
 */
package ru.telvolin.radio.network.models

import com.google.gson.annotations.SerializedName

data class VolumeNormilizeRecomendations(
    @SerializedName("i")
    val value: Float,
    @SerializedName("tp")
    val truePeak: Float
)
