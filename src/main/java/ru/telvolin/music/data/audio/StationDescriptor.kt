package ru.telvolin.music.data.audio

import java.io.Serializable
import ru.telvolin.radio.Icon
import ru.telvolin.radio.StationId

/** A rotor radio station as the player keeps it (see the StationDescriptorMemento table). */
data class StationDescriptor(
    private val id: StationId,
    val parentId: StationId?,
    private val name: String,
    val icon: Icon?,
    val fullImageUrl: String?,
    val mtsFullImageUrl: String?,
    val idForFrom: String,
    val batchId: String
) : Serializable {

    fun id(): StationId = id

    fun getName(): String = name

    /** Station kinds the player tells apart by the tag of the station id. */
    enum class Type(val type: String) {
        ON_YOUR_WAVE("onyourwave")
    }

    companion object {
        @JvmField
        val NONE = StationDescriptor(StationId.NONE, null, "", null, null, null, "", "")
    }
}
