package ru.telvolin.music.database.savedplayback.models

import ru.telvolin.music.data.audio.AvailableType
import ru.telvolin.music.data.audio.StorageType

/**
 * A saved track of the queue (TrackMemento table; trackId is the row's key and keeps the queue's
 * order) with the rows that belong to it: its album, its artists and, for a track played from a
 * playlist or a station, that playlist's header or station.
 */
data class TrackMemento(
    val id: String,
    val title: String?,
    val version: String?,
    val duration: Long,
    val explicit: Boolean,
    val token: String?,
    val storageType: StorageType,
    val available: AvailableType,
    val type: String?,
    val coverPath: String?,
    val trackId: Long = 0,
    val album: AlbumMemento? = null,
    val artists: List<ArtistMemento> = emptyList(),
    val playlistHeader: PlaylistHeaderMemento? = null,
    val stationDescriptor: StationDescriptorMemento? = null,
)
