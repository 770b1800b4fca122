package ru.telvolin.music.userscontentstorage.database.dao

import io.reactivex.Observable
import io.reactivex.Single
import ru.telvolin.music.userscontentstorage.database.models.views.PlaylistView

/**
 * The Room DAO of playlist_view (the tracks of the user's playlists) and catalog_playlist_view (those
 * of the stored catalogue playlists, which have the same columns); a playlist is given by its
 * owner's uid and its kind (original id), the library is the liked-tracks playlist.
 */
interface PlaylistViewDao {
    fun getPlaylistTracks(uid: String, kind: String): Single<List<PlaylistView>>
    fun observePlaylistTracks(uid: String, kind: String): Observable<List<PlaylistView>>
    fun observePlaylistTracksWithConstraint(uid: String, kind: String, constraint: String): Observable<List<PlaylistView>>
    fun getCatalogPlaylistTracks(uid: String, kind: String): Single<List<PlaylistView>>
    fun observeCatalogPlaylistTracks(uid: String, kind: String): Observable<List<PlaylistView>>
    fun getLibraryTracksIds(): Single<List<String>>
    fun getLibraryTracksByTimeStamp(): Single<List<PlaylistView>>
    fun observeLibraryTracksByAlphabet(): Observable<List<PlaylistView>>
    fun observeLibraryTracksByTimeStamp(): Observable<List<PlaylistView>>
    fun observeLibraryPodcastsByAlphabet(): Observable<List<PlaylistView>>
    fun observeLibraryPodcastsByTimeStamp(): Observable<List<PlaylistView>>
    fun observePodcastsByTimeStamp(): Observable<List<PlaylistView>>
}
