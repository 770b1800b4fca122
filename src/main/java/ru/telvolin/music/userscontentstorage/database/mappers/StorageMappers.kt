/*
 * Converts the api models into the row entities the DAOs insert, and playlist rows back into
 * PlaylistHeader. A track yields its main entity, one album link or none, and one artist link per
 * artist. An album yields its entity and one artist link per artist. Link rows come in a plain and
 * a catalogue variant for the matching tables. Album and artist rows take their lowercased name as
 * surrogate, and missing optional numbers fall back to 0.
 */
package ru.telvolin.music.userscontentstorage.database.mappers

import java.util.Date
import ru.telvolin.music.users_content_storage_api.models.Album
import ru.telvolin.music.users_content_storage_api.models.Artist
import ru.telvolin.music.users_content_storage_api.models.PlaylistHeader
import ru.telvolin.music.users_content_storage_api.models.StorageType
import ru.telvolin.music.users_content_storage_api.models.Track
import ru.telvolin.music.userscontentstorage.database.models.entities.AlbumArtistEntity
import ru.telvolin.music.userscontentstorage.database.models.entities.AlbumEntity
import ru.telvolin.music.userscontentstorage.database.models.entities.AlbumTrackEntity
import ru.telvolin.music.userscontentstorage.database.models.entities.ArtistEntity
import ru.telvolin.music.userscontentstorage.database.models.entities.ArtistTrackEntity
import ru.telvolin.music.userscontentstorage.database.models.entities.CatalogAlbumArtistEntity
import ru.telvolin.music.userscontentstorage.database.models.entities.CatalogAlbumTrackEntity
import ru.telvolin.music.userscontentstorage.database.models.entities.CatalogArtistTrackEntity
import ru.telvolin.music.userscontentstorage.database.models.entities.CatalogTrackEntity
import ru.telvolin.music.userscontentstorage.database.models.entities.PlaylistEntity
import ru.telvolin.music.userscontentstorage.database.models.entities.TrackEntity
import ru.telvolin.music.userscontentstorage.database.models.views.PlaylistMView

/* The storage models written into the tables' rows, and the playlist rows read back as headers. */

fun Track.toTrackEntity() = TrackEntity(
    originalId = id, name = name, nameSurrogate = nameSurrogate, version = version, duration = duration,
    storageType = storageType, explicit = explicit, token = token, backgroundVideoUri = backgroundVideoUri,
    type = type, publishDate = publishDate, available = available,
)

/**
 * Unlike toTrackEntity, a missing storageType is stored as UNKNOWN, and available is written as
 * its name string, with null staying null.
 */
fun Track.toCatalogTrackEntity() = CatalogTrackEntity(
    originalId = id, name = name, nameSurrogate = nameSurrogate, version = version, duration = duration,
    storageType = storageType ?: StorageType.UNKNOWN, explicit = explicit, token = token,
    backgroundVideoUri = backgroundVideoUri, type = type, publishDate = publishDate, available = available?.name,
)

/** A track without an album gets no album link. */
fun Track.toAlbumTrackEntity(): AlbumTrackEntity? =
    albumId?.let { AlbumTrackEntity(albumId = it, albumName = albumName, trackId = id, vol = vol ?: 0, position = position) }

/**
 * The same rules as toAlbumTrackEntity apply: no albumId means no link, and a missing vol is
 * stored as 0.
 */
fun Track.toCatalogAlbumTrackEntity(): CatalogAlbumTrackEntity? =
    albumId?.let { CatalogAlbumTrackEntity(albumId = it, albumName = albumName, trackId = id, vol = vol ?: 0, position = position) }

/**
 * Each artist gets one link, so a track with no artists gets no links.
 */
fun Track.toArtistTrackEntities() = artists.map { ArtistTrackEntity(artistId = it.artistId, trackId = id) }

fun Track.toCatalogArtistTrackEntities() = artists.map { CatalogArtistTrackEntity(artistId = it.artistId, trackId = id) }

/** New albums are not liked; the time of storing is kept. */
fun Album.toAlbumEntity() = AlbumEntity(
    originalId = id, name = name, nameSurrogate = name?.lowercase(), liked = false, timestamp = Date(),
    coverUri = coverUri, releaseYear = releaseYear, storageType = storageType, tracksStale = null,
    genreCode = genreCode, explicit = false, albumType = null, tracksCount = tracksCount, version = null,
)

/**
 * Each artist gets one link to the album; an album with no artists yields an empty list.
 */
fun Album.toAlbumArtistEntities() = artists.map { AlbumArtistEntity(albumId = id, artistId = it.artistId) }

fun Album.toCatalogAlbumArtistEntities() = artists.map { CatalogAlbumArtistEntity(albumId = id, artistId = it.artistId) }

/** New artists are not liked; an id of 0 lets the database choose the row id. */
fun Artist.toArtistEntity() = ArtistEntity(
    id = 0, originalId = id, name = name, nameSurrogate = name?.lowercase(), liked = false, timestamp = Date(),
    various = various, coverUri = coverUri, albumsStale = null, tracksStale = null,
    genreCode = genres.firstOrNull(), storageType = storageType,
)

/**
 * kind is the playlist's original id, and a missing revision or tracks count is given as 0. The
 * tracks column is taken as is, while the PlaylistMView version below falls back when the count is
 * 0: tracks 0 with tracksStale 25 gives 25, and both null gives 0.
 */
fun PlaylistEntity.toPlaylistHeader() = PlaylistHeader(
    kind = originalId, uid = uid, login = login, title = name, revision = revision ?: 0,
    tracksCount = tracks ?: 0, description = description,
)

/** The view counts the playlist's tracks; the stored count stands while its tracks are not stored. */
fun PlaylistMView.toPlaylistHeader() = PlaylistHeader(
    kind = originalId.orEmpty(), uid = uid.orEmpty(), login = login, title = name, revision = revision ?: 0,
    tracksCount = tracks?.takeIf { it > 0 } ?: tracksStale ?: 0, description = description,
)
