package ru.telvolin.music.database.repositories.playlist

import io.reactivex.Completable
import io.reactivex.Single
import ru.telvolin.music.data.audio.Track
import ru.telvolin.music.database.repositories.SharedPlaylistRepository

/** The user's playlists, including the playlist of cached tracks. */
interface PlaylistRepository : SharedPlaylistRepository {
    /** Takes the tracks out of the cache playlist and gives the ones that were in it. */
    fun removeTracksFromCachePlaylist(tracks: Collection<Track>): Single<List<Track>>

    fun removeAllTracksFromCachePlaylist(trackIds: Collection<String>): Completable

    /** Empties the cache playlist and gives the tracks it held. */
    fun removeAllTracksFromCachePlaylist(): Single<List<Track>>
}
