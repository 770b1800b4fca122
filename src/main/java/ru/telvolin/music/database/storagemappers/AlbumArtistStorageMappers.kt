/*
 * Converts albums and artists between the app's repository models and the user-content storage
 * models. On the way out, cover paths become persistent strings, storage types map by name and
 * artist lists collapse into sets. On the way back, absent text becomes empty and an absent
 * storage type falls back to YCATALOG.
 */
package ru.telvolin.music.database.storagemappers

import ru.telvolin.music.data.audio.Album
import ru.telvolin.music.data.audio.Artist
import ru.telvolin.music.data.audio.BaseArtist
import ru.telvolin.music.data.audio.StorageType
import ru.telvolin.music.data.stores.CoverPath
import ru.telvolin.music.users_content_storage_api.models.Album as StorageAlbum
import ru.telvolin.music.users_content_storage_api.models.Artist as StorageArtist
import ru.telvolin.music.users_content_storage_api.models.BaseArtist as StorageBaseArtist

/**
 * toSet keeps one of any artist pairs that StorageBaseArtist's equals finds equal, so an album
 * listing the same artist twice stores it once.
 */
fun Album.toStorageAlbum(): StorageAlbum = StorageAlbum(
    id = id(),
    name = title,
    releaseYear = releaseYear,
    genreCode = genre,
    coverUri = CoverPath.toPersistentString(coverPath),
    storageType = storageType.toStorageStorageType(),
    tracksCount = trackCount,
    artists = artists.map { StorageBaseArtist(it.artistId(), it.artistTitle()) }.toSet(),
    tracks = fullTracks.map { it.toStorageTrack() },
)

fun StorageAlbum.toRepositoryAlbum(): Album {
    // The resolved storage type is also stamped on every restored artist, so a stored album with
    // no type yields YCATALOG artists as well.
    val storage = storageType?.toRepositoryStorageType() ?: StorageType.YCATALOG
    val fullTracks = tracks.map { it.toRepositoryTrack() }
    return Album(
        id = id,
        title = name.orEmpty(),
        releaseYear = releaseYear,
        genre = genreCode.orEmpty(),
        artists = artists.map {
            BaseArtist.builder().artistId(it.artistId).artistTitle(it.name.orEmpty()).storage(storage).build()
        },
        fullTracks = fullTracks,
        coverPath = CoverPath.fromPersistentString(coverUri),
        storageType = storage,
        trackCount = tracksCount,
    )
}

fun Artist.toStorageArtist(): StorageArtist = StorageArtist(
    id = id(),
    name = name,
    genres = genres,
    coverUri = CoverPath.toPersistentString(coverPath),
    storageType = storageType.toStorageStorageType(),
    various = various,
)
