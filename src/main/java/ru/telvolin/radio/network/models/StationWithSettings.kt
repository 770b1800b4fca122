package ru.telvolin.radio.network.models

import com.google.gson.annotations.SerializedName
import ru.telvolin.music.data.audio.StationDescriptor
import ru.telvolin.radio.Icon
import ru.telvolin.radio.StationId

/** A station as the rotor service lists it, with the listener's settings for it. */
class StationWithSettings(
    @SerializedName("station") val station: Station,
    @SerializedName("settings") val settings: RadioSettings?
) {

    class Station(
        @SerializedName("id") val id: StationId,
        @SerializedName("parentId") val parentId: StationId?,
        @SerializedName("name") val name: String,
        @SerializedName("icon") val icon: Icon?,
        @SerializedName("fullImageUrl") val fullImageUrl: String?,
        @SerializedName("mtsFullImageUrl") val mtsFullImageUrl: String?,
        @SerializedName("idForFrom") val idForFrom: String?
    )

    /** The station as the player keeps it; a station read from a list has no batch yet. */
    fun toDescriptor(batchId: String = ""): StationDescriptor = StationDescriptor(
        station.id,
        station.parentId,
        station.name,
        station.icon,
        station.fullImageUrl,
        station.mtsFullImageUrl,
        station.idForFrom ?: station.id.type,
        batchId
    )
}
