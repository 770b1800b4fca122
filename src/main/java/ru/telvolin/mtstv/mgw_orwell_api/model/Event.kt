package ru.telvolin.mtstv.mgw_orwell_api.model

import com.google.gson.annotations.SerializedName

/** A tracking address to call when [type] happens in playback. */
data class Event(
    @SerializedName("type")
    val type: EventType,

    @SerializedName("url")
    val url: String,
)
