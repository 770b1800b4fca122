package ru.telvolin.mtstv.mgw_orwell_api.model

import com.google.gson.annotations.SerializedName

/** An audience-measurement counter of a channel or program: its kind and address. */
data class OrwellTvis(
    @SerializedName("type")
    val type: String,

    @SerializedName("url")
    val url: String,
)
