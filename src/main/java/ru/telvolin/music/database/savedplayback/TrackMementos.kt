/*
 * Maps a queue track to the row objects saved in save_playback.db, and maps saved rows back to
 * domain objects. trackToTrackMemento keeps the album only by id and title, giving it the track's
 * cover and storage type plus fixed defaults (available, zero track count). Each artist keeps only
 * its id, title and storage type. Row ids and trackId are left at 0 for the DAO to fill. On the
 * way back, null text becomes an empty string, and cover paths pass through CoverPath's persistent
 * string both ways.
 */
package ru.telvolin.music.database.savedplayback

import ru.telvolin.music.data.audio.Album
import ru.telvolin.music.data.audio.AlbumTrack
import ru.telvolin.music.data.audio.Artist
import ru.telvolin.music.data.audio.BaseArtist
import ru.telvolin.music.data.audio.Link
import ru.telvolin.music.data.audio.StationDescriptor
import ru.telvolin.music.data.audio.Track
import ru.telvolin.music.data.playlist.PlaylistHeader
import ru.telvolin.music.data.stores.CoverPath
import ru.telvolin.music.data.user.User
import ru.telvolin.music.database.savedplayback.models.AlbumMemento
import ru.telvolin.music.database.savedplayback.models.ArtistMemento
import ru.telvolin.music.database.savedplayback.models.LinkMemento
import ru.telvolin.music.database.savedplayback.models.PlaylistHeaderMemento
import ru.telvolin.music.database.savedplayback.models.StationDescriptorMemento
import ru.telvolin.music.database.savedplayback.models.TrackMemento
import ru.telvolin.radio.Icon
import ru.telvolin.radio.StationId

/** The queue's tracks of a saved playback, in their order. */
fun trackMementosToTracks(mementos: List<TrackMemento>): List<Track> = mementos.map { it.toTrack() }

/** A track of the queue as it is saved, with its album and artists. */
fun trackToTrackMemento(track: Track): TrackMemento = TrackMemento(
    id = track.id,
    title = track.title,
    version = track.version,
    duration = track.duration,
    explicit = track.explicit,
    token = track.token,
    storageType = track.storageType,
    available = track.availableType,
    type = track.type,
    coverPath = CoverPath.toPersistentString(track.coverPath),
    album = track.album?.let { album ->
        AlbumMemento(
            albumId = 0, trackId = 0, id = album.albumId, storageType = track.storageType,
            title = album.albumTitle, available = true, releaseYear = null, trackCount = 0,
            genre = null, version = null, coverPath = CoverPath.toPersistentString(track.coverPath),
        )
    },
    artists = track.artists.map { artist ->
        ArtistMemento(
            artistId = 0, trackId = 0, id = artist.artistId(), storageType = artist.storage(),
            name = artist.artistTitle(), various = false, counts = null, description = null,
            composer = false, available = true, coverPath = null,
        )
    },
)

/**
 * Only the album's id and title survive the rebuild. Any playlist header or station on the memento
 * is not carried onto the Track.
 */
fun TrackMemento.toTrack(): Track = Track(
    id = id,
    title = title.orEmpty(),
    version = version,
    duration = duration,
    explicit = explicit,
    token = token,
    album = album?.let { AlbumTrack(it.id.orEmpty(), it.title.orEmpty()) },
    artists = artists.map {
        // Artists keep their saved order; a null id or name becomes an empty string.
        BaseArtist.builder().artistId(it.id.orEmpty()).artistTitle(it.name.orEmpty()).storage(it.storageType).build()
    },
    coverPath = CoverPath.fromPersistentString(coverPath),
    storageType = storageType,
    availableType = available,
    type = type,
)

/**
 * releaseYear stays nullable, while a null genre, id or title becomes an empty string. Year,
 * release date, native id and age limit are not carried over.
 */
fun AlbumMemento.toAlbum(): Album = Album(
    id = id.orEmpty(),
    title = title.orEmpty(),
    releaseYear = releaseYear,
    genre = genre.orEmpty(),
    coverPath = CoverPath.fromPersistentString(coverPath),
    storageType = storageType,
    trackCount = trackCount,
)

/**
 * The description is reduced to NONE or PRESENT by a null check, and its text and url are dropped.
 * The links are mapped in the order given, with a null url becoming an empty string.
 */
fun ArtistMemento.toArtist(links: List<LinkMemento>): Artist = Artist(
    id = id.orEmpty(),
    name = name.orEmpty(),
    description = if (description == null) Artist.Description.NONE else Artist.Description.PRESENT,
    coverPath = CoverPath.fromPersistentString(coverPath),
    storageType = storageType,
    various = various,
    links = links.map { Link(it.type, it.url.orEmpty(), it.title, it.socialNetwork) },
)

/**
 * The user is rebuilt from the stored id and login. Fields such as availability, sync state and
 * position are not copied onto the header.
 */
fun PlaylistHeaderMemento.toPlaylistHeader(): PlaylistHeader = PlaylistHeader.builder()
    .kind(kind.orEmpty())
    .title(title.orEmpty())
    .revision(revision)
    .tracksCount(tracksCount)
    .user(User.create(userId.orEmpty(), userLogin.orEmpty()))
    .coverPath(CoverPath.fromPersistentString(coverPath))
    .description(description.orEmpty())
    .build()

/**
 * An icon is built only when iconImageUrl is present, and a missing background colour becomes an
 * empty string. A null station id is passed to StationId.fromString as an empty string.
 */
fun StationDescriptorMemento.toStationDescriptor(): StationDescriptor = StationDescriptor(
    id = StationId.fromString(id.orEmpty()),
    parentId = parentId?.let { StationId.fromString(it) },
    name = nameStationId.orEmpty(),
    icon = icon?.iconImageUrl?.let { url -> Icon(url, icon.iconName, icon.backgroundColor.orEmpty()) },
    fullImageUrl = fullImageUrl,
    mtsFullImageUrl = mtsFullImageUrl,
    idForFrom = idForFrom.orEmpty(),
    batchId = batchId.orEmpty(),
)
