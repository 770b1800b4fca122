/*
 * Maps tracks, their availability and storage enums, track tuples and playlist headers between
 * repository and storage models. Enum conversions go by constant name in both directions, so a
 * name absent on the other side makes valueOf throw IllegalArgumentException. Restoring a track
 * fills gaps with defaults. Saving one writes nulls for the storage fields the repository track
 * has no value for.
 */
package ru.telvolin.music.database.storagemappers

import ru.telvolin.music.data.audio.AlbumTrack
import ru.telvolin.music.data.audio.AvailableType
import ru.telvolin.music.data.audio.BaseArtist
import ru.telvolin.music.data.audio.BaseTrackTuple
import ru.telvolin.music.data.audio.StorageType
import ru.telvolin.music.data.audio.Track
import ru.telvolin.music.data.playlist.PlaylistHeader
import ru.telvolin.music.data.stores.CoverPath
import ru.telvolin.music.users_content_storage_api.models.AvailableType as StorageAvailableType
import ru.telvolin.music.users_content_storage_api.models.BaseArtist as StorageBaseArtist
import ru.telvolin.music.users_content_storage_api.models.BaseTrackTuple as StorageBaseTrackTuple
import ru.telvolin.music.users_content_storage_api.models.PlaylistHeader as StoragePlaylistHeader
import ru.telvolin.music.users_content_storage_api.models.StorageType as StorageStorageType
import ru.telvolin.music.users_content_storage_api.models.Track as StorageTrack

// The SDK's enums and the storage's enums have the same constants, so they map by name.

fun AvailableType.toStorageAvailableType(): StorageAvailableType = StorageAvailableType.valueOf(name)

fun StorageAvailableType.toRepositoryAvailableType(): AvailableType = AvailableType.valueOf(name)

fun StorageType.toStorageStorageType(): StorageStorageType = StorageStorageType.valueOf(name)

fun StorageStorageType.toRepositoryStorageType(): StorageType = StorageType.valueOf(name)

fun StorageBaseTrackTuple.toRepositoryBaseTrackTuples(): BaseTrackTuple = BaseTrackTuple(trackId, albumId)

/**
 * uid and login are read from user(), so the header's owner is stored as those two plain fields.
 */
fun PlaylistHeader.toStoragePlaylistHeader(): StoragePlaylistHeader = StoragePlaylistHeader(
    kind = kind(),
    uid = user().id,
    login = user().login,
    title = title,
    revision = revision(),
    tracksCount = tracksCount,
    description = description(),
)

/**
 * With no stored storage type, the track and each of its artists get YCATALOG.
 */
fun StorageTrack.toRepositoryTrack(): Track {
    val storage = storageType?.toRepositoryStorageType() ?: StorageType.YCATALOG
    // The title falls back from name to nameSurrogate to an empty string. A missing duration,
    // explicit flag or availability becomes 0, false or OK. An album reference is built only when
    // albumId is present, with position 0 if none is stored.
    return Track(
        id = id,
        title = name ?: nameSurrogate.orEmpty(),
        version = version,
        duration = duration?.toLong() ?: 0L,
        explicit = explicit ?: false,
        token = token,
        album = albumId?.let { AlbumTrack(it, albumName.orEmpty(), position = position ?: 0) },
        artists = artists.map {
            BaseArtist.builder().artistId(it.artistId).artistTitle(it.name.orEmpty()).storage(storage).build()
        },
        coverPath = CoverPath.fromPersistentString(coverUri),
        storageType = storage,
        availableType = available?.toRepositoryAvailableType() ?: AvailableType.OK,
        type = type,
    )
}

/**
 * Album id, title and position are null for a track with no album, which toRepositoryTrack reads
 * back as no album reference. The title goes to name, with nameSurrogate left null.
 */
fun Track.toStorageTrack(): StorageTrack = StorageTrack(
    id = id,
    name = title,
    nameSurrogate = null,
    version = version,
    duration = duration.toInt(),
    storageType = storageType.toStorageStorageType(),
    explicit = explicit,
    token = token,
    available = availableType.toStorageAvailableType(),
    backgroundVideoUri = null,
    type = type,
    publishDate = null,
    albumId = album?.albumId,
    albumName = album?.albumTitle,
    coverUri = CoverPath.toPersistentString(coverPath),
    position = album?.position,
    vol = null,
    isPermanent = null,
    artists = artists.map { StorageBaseArtist(it.artistId(), it.artistTitle()) }.toSet(),
)
