/*
 * Turns the rows of track_view, track_mview, playlist_view, the catalogue track view and the
 * history table into Track, and a Track back into a history row. The view mappers copy the same
 * columns but differ in three ways. Artists come either one per row through artistOf or from a
 * GROUP_CONCAT list through artistsOf. available is either taken as is or parsed from a string
 * through the shared Converters. Each mapper keeps a different set of token, isPermanent and
 * timestamp. A missing original id becomes an empty id.
 */
package ru.telvolin.music.userscontentstorage.database.mappers

import java.util.Date
import ru.telvolin.music.users_content_storage_api.models.BaseArtist
import ru.telvolin.music.users_content_storage_api.models.BaseTrackTuple
import ru.telvolin.music.users_content_storage_api.models.Track
import ru.telvolin.music.users_content_storage_api.models.TrackDateWrapper
import ru.telvolin.music.userscontentstorage.database.converters.Converters
import ru.telvolin.music.userscontentstorage.database.models.entities.TracksHistoryEntity
import ru.telvolin.music.userscontentstorage.database.models.model.ExistsTracks
import ru.telvolin.music.userscontentstorage.database.models.views.CatalogTrackView
import ru.telvolin.music.userscontentstorage.database.models.views.PlaylistView
import ru.telvolin.music.userscontentstorage.database.models.views.TrackMView
import ru.telvolin.music.userscontentstorage.database.models.views.TrackView

/**
 * This one Converters instance is shared by every mapper here that parses available.
 */
private val converters = Converters()

/** The row's artist, when the row has one (the views give one row per track and artist). */
private fun artistOf(artistId: String?, artistName: String?): Set<BaseArtist> =
    if (artistId == null) emptySet() else setOf(BaseArtist(artistId, artistName))

/** The artists of a row whose artist columns hold GROUP_CONCAT lists of "value#|" items ("12#|,34#|"). */
private fun artistsOf(artistIds: String?, artistNames: String?): Set<BaseArtist> {
    // Names are split exactly like ids, so the two lists line up by index.
    val names = artistNames?.removeSuffix(CONCAT_END)?.split("$CONCAT_END,").orEmpty()
    // For ids "12#|,34#|", removeSuffix gives "12#|,34" and splitting on "#|," gives ["12", "34"].
    // With names "A#|,B#|" this yields BaseArtist("12", "A") and BaseArtist("34", "B"). Null ids
    // give an empty set, and an id without a matching name gets a null name.
    return artistIds?.removeSuffix(CONCAT_END)?.split("$CONCAT_END,").orEmpty()
        .mapIndexed { index, id -> BaseArtist(id, names.getOrNull(index)) }.toSet()
}

/**
 * Ending each item with this marker and splitting on marker plus comma keeps names that contain
 * commas whole.
 */
private const val CONCAT_END = "#|"

/**
 * available is taken as already typed, and the single artist comes from the row's artist columns.
 */
fun TrackView.mapToTrack(): Track = Track(
    id = originalId.orEmpty(),
    name = name,
    nameSurrogate = nameSurrogate,
    version = version,
    duration = duration,
    storageType = storageType,
    explicit = explicit,
    token = token,
    available = available,
    backgroundVideoUri = backgroundVideoUri,
    type = type,
    publishDate = publishDate,
    albumId = albumId,
    albumName = albumName,
    coverUri = coverUri,
    position = position,
    vol = vol,
    isPermanent = isPermanent,
    artists = artistOf(artistId, artistName),
)

/**
 * token is not read from the row and is set to null. available is parsed from its string, and the
 * artists come from the concatenated lists.
 */
fun TrackMView.mapToTrack(): Track = Track(
    id = originalId.orEmpty(),
    name = name,
    nameSurrogate = nameSurrogate,
    version = version,
    duration = duration,
    storageType = storageType,
    explicit = explicit,
    token = null,
    available = converters.availableTypeStrToAvailableType(available),
    backgroundVideoUri = backgroundVideoUri,
    type = type,
    publishDate = publishDate,
    albumId = albumId,
    albumName = albumName,
    coverUri = coverUri,
    position = position,
    vol = vol,
    isPermanent = isPermanent,
    artists = artistsOf(artistId, artistName),
    timestamp = timestamp,
)

/**
 * isPermanent is always null here, whatever the row holds.
 */
fun PlaylistView.mapToTrack(): Track = Track(
    id = originalId.orEmpty(),
    name = name,
    nameSurrogate = nameSurrogate,
    version = version,
    duration = duration,
    storageType = storageType,
    explicit = explicit,
    token = token,
    available = converters.availableTypeStrToAvailableType(available),
    backgroundVideoUri = backgroundVideoUri,
    type = type,
    publishDate = publishDate,
    albumId = albumId,
    albumName = albumName,
    coverUri = coverUri,
    position = position,
    vol = vol,
    isPermanent = null,
    artists = artistOf(artistId, artistName),
    timestamp = timestamp,
)

/**
 * No timestamp is passed, unlike in the track_mview and playlist_view mappers.
 */
fun CatalogTrackView.mapToTrack(): Track = Track(
    id = originalId.orEmpty(),
    name = name,
    nameSurrogate = nameSurrogate,
    version = version,
    duration = duration,
    storageType = storageType,
    explicit = explicit,
    token = token,
    available = converters.availableTypeStrToAvailableType(available),
    backgroundVideoUri = backgroundVideoUri,
    type = type,
    publishDate = publishDate,
    albumId = albumId,
    albumName = albumName,
    coverUri = coverUri,
    position = position,
    vol = vol,
    isPermanent = isPermanent,
    artists = artistOf(artistId, artistName),
)

/** A track without a title of its own shows its surrogate name (the name_surrogate column). */
fun Track.fillTracksFromTrack(): Track = if (name.isNullOrEmpty()) copy(name = nameSurrogate) else this

/**
 * A null trackId becomes an empty id; albumId passes through.
 */
fun ExistsTracks.mapToBaseTuplesTrack(): BaseTrackTuple = BaseTrackTuple(trackId.orEmpty(), albumId)

fun TracksHistoryEntity.mapToTrackDateWrapper(): TrackDateWrapper = TrackDateWrapper(
    track = Track(
        id = originalId.orEmpty(),
        name = name,
        nameSurrogate = nameSurrogate,
        version = version,
        duration = duration,
        storageType = storageType,
        explicit = explicit,
        token = token,
        available = available,
        backgroundVideoUri = backgroundVideoUri,
        type = type,
        publishDate = publishDate,
        albumId = albumId,
        albumName = albumName,
        coverUri = coverUri,
        position = position,
        vol = vol,
        isPermanent = isPermanent,
        artists = artistOf(artistId, artistName),
        timestamp = timestamp,
    ),
    date = timestamp,
)

/** The history keeps the track's first artist; the row is stamped with the time it is written. */
fun Track.mapToTracksHistoryEntity(): TracksHistoryEntity {
    // A track with no artists gets a null artistId and a null artistName.
    val artist = artists.firstOrNull()
    return TracksHistoryEntity(
        name = name,
        nameSurrogate = nameSurrogate,
        version = version,
        originalId = id,
        storageType = storageType,
        explicit = explicit,
        token = token,
        available = available,
        duration = duration,
        albumId = albumId,
        albumName = albumName,
        coverUri = coverUri,
        position = position,
        vol = vol ?: 0,
        isPermanent = isPermanent,
        artistId = artist?.artistId,
        artistName = artist?.name,
        backgroundVideoUri = backgroundVideoUri,
        type = type,
        publishDate = publishDate,
        timestamp = Date(),
    )
}
