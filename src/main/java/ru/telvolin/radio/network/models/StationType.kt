package ru.telvolin.radio.network.models

import com.google.gson.annotations.SerializedName

/** A group of stations of the catalogue: the type part of a StationId names it. */
data class StationType(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String
)
