package ru.telvolin.music.database.savedplayback.models

import ru.telvolin.music.data.audio.StorageType

/**
 * A saved album row (AlbumMemento table). The restorer reads it as the album of a saved track
 * (albumId is the row's key, trackId the TrackMemento it belongs to, id the album's own id);
 * AlbumDao reads the older columns of the same table (type, year, releaseDate, nativeId, ageLimit).
 */
data class AlbumMemento @JvmOverloads constructor(
    val albumId: Long,
    val trackId: Long,
    val id: String?,
    val storageType: StorageType,
    val title: String?,
    val available: Boolean,
    val releaseYear: String?,
    val trackCount: Int,
    val genre: String?,
    val version: String?,
    val coverPath: String?,
    val type: String? = null,
    val year: Int = 0,
    val releaseDate: String? = null,
    val nativeId: Long = 0,
    val ageLimit: String? = null,
) {
    constructor(
        type: String?,
        storageType: StorageType,
        year: Int,
        releaseDate: String?,
        title: String?,
        trackCount: Int,
        nativeId: Long,
        coverPath: String?,
        ageLimit: String?,
        albumId: Long
    ) : this(albumId, 0, null, storageType, title, true, null, trackCount, null, null, coverPath, type, year, releaseDate, nativeId, ageLimit)
}
