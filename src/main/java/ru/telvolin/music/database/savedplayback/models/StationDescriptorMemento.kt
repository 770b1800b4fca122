package ru.telvolin.music.database.savedplayback.models

/** A saved rotor station of a saved track (StationDescriptorMemento table, keyed by the station id). */
data class StationDescriptorMemento(
    val id: String?,
    val parentId: String?,
    val nameStationId: String?,
    val icon: IconMemento?,
    val fullImageUrl: String?,
    val mtsFullImageUrl: String?,
    val idForFrom: String?,
    val batchId: String?,
    val trackId: Long,
)

/** A station's icon, embedded in StationDescriptorMemento (and kept in the IconMemento table). */
data class IconMemento(
    val iconImageUrl: String?,
    val iconName: String?,
    val backgroundColor: String?,
)
