package ru.telvolin.music.database.savedplayback.models

import ru.telvolin.music.data.audio.StorageType

/** A saved album row (AlbumMemento table). */
data class AlbumMemento(
    val type: String?,
    val storageType: StorageType,
    val year: Int,
    val releaseDate: String?,
    val title: String?,
    val trackCount: Int,
    val nativeId: Long,
    val coverPath: String?,
    val ageLimit: String?,
    val albumId: Long
)
