package ru.telvolin.music.database.savedplayback.models

import ru.telvolin.music.data.audio.StorageType

/** A saved artist row (ArtistMemento table); genres are kept as one text. */
data class ArtistMemento(
    val storageType: StorageType,
    val cachedTracksCount: Int,
    val id: String?,
    val name: String?,
    val origin: String?,
    val coverPath: String?,
    val genres: String?,
    val primaryKey: Long
)
