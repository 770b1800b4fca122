package ru.telvolin.music.database.savedplayback.models

import ru.telvolin.music.data.audio.StorageType

/**
 * A saved artist row (ArtistMemento table). The restorer reads it as an artist of a saved track
 * (artistId is the row's key, trackId the TrackMemento it belongs to, id the artist's own id, with
 * the embedded counts and description); ArtistDao reads the older columns of the same table
 * (cachedTracksCount, origin, genres as one text, primaryKey).
 */
data class ArtistMemento @JvmOverloads constructor(
    val artistId: Long,
    val trackId: Long,
    val id: String?,
    val storageType: StorageType,
    val name: String?,
    val various: Boolean,
    val counts: CountsMemento?,
    val description: ArtistDescriptionMemento?,
    val composer: Boolean,
    val available: Boolean,
    val coverPath: String?,
    val cachedTracksCount: Int = 0,
    val origin: String? = null,
    val genres: String? = null,
    val primaryKey: Long = 0,
) {
    constructor(
        storageType: StorageType,
        cachedTracksCount: Int,
        id: String?,
        name: String?,
        origin: String?,
        coverPath: String?,
        genres: String?,
        primaryKey: Long
    ) : this(primaryKey, 0, id, storageType, name, false, null, null, false, true, coverPath, cachedTracksCount, origin, genres, primaryKey)
}

/** An artist's counts, embedded in ArtistMemento. */
data class CountsMemento(
    val tracks: Int,
    val directAlbums: Int,
    val alsoAlbums: Int,
    val phonotekaCachedTracks: Int,
    val phonotekaAlbums: Int,
)

/** An artist's description, embedded in ArtistMemento. */
data class ArtistDescriptionMemento(val text: String?, val url: String?)
