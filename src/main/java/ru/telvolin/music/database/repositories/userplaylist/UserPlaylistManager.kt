package ru.telvolin.music.database.repositories.userplaylist

import io.reactivex.Single
import ru.telvolin.music.data.playlist.Playlist

/** A user's playlist with its tracks; kind "-99" is the user's liked tracks. */
interface UserPlaylistManager {
    fun getUserPlaylist(uid: String, kind: String): Single<Playlist>
}
