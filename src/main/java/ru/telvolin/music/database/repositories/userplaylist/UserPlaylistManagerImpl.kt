/*
 * Resolves a user's playlist by kind. One kind is built locally from the track repository's
 * tracks, with a fixed title and a header that carries the given uid. Any other kind is fetched
 * through the playlist provider and unwrapped from its rich-tracks response. Both paths return a
 * Single of Playlist.
 */
package ru.telvolin.music.database.repositories.userplaylist

import io.reactivex.Single
import ru.telvolin.music.data.playlist.Playlist
import ru.telvolin.music.data.playlist.PlaylistHeader
import ru.telvolin.music.data.user.User
import ru.telvolin.music.database.repositories.track.TrackRepository
import ru.telvolin.music.network.providers.music.PlaylistProvider

class UserPlaylistManagerImpl(
    private val trackRepository: TrackRepository,
    private val playlistProvider: PlaylistProvider,
) : UserPlaylistManager {

    override fun getUserPlaylist(uid: String, kind: String): Single<Playlist> {
        // "-99" marks the locally built liked-tracks playlist
        return if (kind == "-99") {
            // The user, header and playlist are built inside map, so each emitted track list gets
            // fresh objects.
            trackRepository.getTracks().map {
                val user = User.create(uid, "")
                val header = PlaylistHeader.Builder()
                    .title("Любимые треки").kind(kind)
                    .user(user).build()
                Playlist.Builder()
                    .header(header).fullTracks(it).build()
            }
        } else {
            playlistProvider.getUserPlaylistWithRichTracks(uid, kind).map { it.playlist }
        }
    }
}
