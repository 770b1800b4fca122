/*
 * Maps playlists, playlist headers, track tuples and playlist tracks between repository and
 * storage models. Headers restored from storage keep only kind, title, revision, track count,
 * owner and description; an absent title, login or description becomes an empty string.
 */
package ru.telvolin.music.database.storagemappers

import ru.telvolin.music.data.audio.BaseTrackTuple
import ru.telvolin.music.data.audio.PlaylistTrack
import ru.telvolin.music.data.playlist.Playlist
import ru.telvolin.music.data.playlist.PlaylistHeader
import ru.telvolin.music.data.user.User
import ru.telvolin.music.users_content_storage_api.models.BaseTrackTuple as StorageBaseTrackTuple
import ru.telvolin.music.users_content_storage_api.models.Playlist as StoragePlaylist
import ru.telvolin.music.users_content_storage_api.models.PlaylistHeader as StoragePlaylistHeader
import ru.telvolin.music.users_content_storage_api.models.PlaylistTrack as StoragePlaylistTrack

/**
 * User.create takes the stored uid as it is; only the login is defaulted to an empty string.
 */
fun StoragePlaylistHeader.toRepositoryPlaylistHeader(): PlaylistHeader = PlaylistHeader.builder()
    .kind(kind)
    .title(title.orEmpty())
    .revision(revision)
    .tracksCount(tracksCount)
    .user(User.create(uid, login.orEmpty()))
    .description(description.orEmpty())
    .build()

fun List<StoragePlaylistHeader>.toRepositoryPlaylistHeaders(): List<PlaylistHeader> =
    map { it.toRepositoryPlaylistHeader() }

/**
 * The header goes through toStoragePlaylistHeader and each track through toStorageTrack from the
 * track mappers.
 */
fun Playlist.toStoragePlaylist(): StoragePlaylist =
    StoragePlaylist(header.toStoragePlaylistHeader(), fullTracks.map { it.toStorageTrack() })

fun BaseTrackTuple.toStorageBaseTrackTuple(): StorageBaseTrackTuple = StorageBaseTrackTuple(trackId, albumId)

fun Collection<BaseTrackTuple>.toStorageBaseTrackTuples(): List<StorageBaseTrackTuple> =
    map { it.toStorageBaseTrackTuple() }

fun PlaylistTrack.toStoragePlaylistTrack(): StoragePlaylistTrack =
    StoragePlaylistTrack(id, playlistId, trackId, albumId, position)
