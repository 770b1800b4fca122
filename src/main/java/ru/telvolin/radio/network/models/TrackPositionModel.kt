/*
 * Gson model mapping the JSON keys volume and index to integers.
 */
package ru.telvolin.radio.network.models

import com.google.gson.annotations.SerializedName

data class TrackPositionModel(
    @SerializedName("volume")
    val volume: Int,
    @SerializedName("index")
    val index: Int
)
