package ru.telvolin.mtstv.mgw_orwell_api.model

import com.google.gson.annotations.SerializedName

/** The settings of every channel by channel id, and the [hash] that identifies this version. */
data class OrwellChannelsResponse(
    @SerializedName("hash")
    val hash: String?,

    @SerializedName("channels")
    val channels: Map<String, OrwellChannel>,
)
